/*
 * Base contract for handling one typed server response; process may throw any exception to signal
 * failure.
 */
package com.obvaza.processor;

public abstract class ResponseProcessor<T>
{
    public abstract void process(T response) throws Exception;
}
