/*
 * Kinds of value an input dialog accepts. GasFillFragment asks for STRING.
 */
package com.obvaza.input;

public enum InputType
{
    INTEGER,
    DECIMAL,
    DECIMAL_POSITIVE,
    STRING;
}
