package com.obvaza.dialog;

/**
 * Names the copy action the car selector was opened for.
 */
enum CopyMode {

    COPY_ENTIRE,
    COPY_MISSING,
    COPY_SELECTION,
}
