/*
 * Response that carries only the inherited status and reason.
 */
package com.obvaza.response;

public class AckResponse extends BaseResponse{
}
