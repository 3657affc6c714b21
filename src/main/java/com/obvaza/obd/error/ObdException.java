/*
 * Unchecked exception with no fields, message or constructor of its own.
 */
package com.obvaza.obd.error;

@SuppressWarnings("serial")
public class ObdException extends RuntimeException {
}
