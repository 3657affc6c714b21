package com.obvaza.response;

/**
 * A simple response GSON marshalling to check if the ODO request that's formerly issued is acknowledged
 */
public class OdometerUpdateResponse extends BaseResponse {
}
