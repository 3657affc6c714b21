package com.obvaza.response;

/**
 * This is actually the same as SimpleResponse: only the status and reason are parsed
 */
public class ActionResponse extends BaseResponse {
}
