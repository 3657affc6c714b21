package com.obvaza.response;

/**
 * A simple implementation when we don't care the data
 * and we just want to notify the status and any reason if things go wrong
 */
public class SimpleResponse extends BaseResponse {
}
