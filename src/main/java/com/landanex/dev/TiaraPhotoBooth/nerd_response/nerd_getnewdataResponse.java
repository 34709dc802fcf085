package com.landanex.dev.TiaraPhotoBooth.nerd_response;

/**
 * Gson model of the getnewdata response: what changed after the last_synced sent, in the same
 * shape as the getFramesByPackage response.
 */
public class nerd_getnewdataResponse extends nerd_getFramesByPackageResponse {
}
