/*
 * Declares three POST endpoints for Retrofit: every argument travels as a URL query parameter, and
 * each method returns an unexecuted Call typed to its response class, which the caller must still
 * execute or enqueue.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_api;

import com.landanex.dev.TiaraPhotoBooth.nerd_response.nerd_getFramesByPackageResponse;
import com.landanex.dev.TiaraPhotoBooth.nerd_response.nerd_getStickersByCategoryResponse;
import com.landanex.dev.TiaraPhotoBooth.nerd_response.nerd_getnewdataResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface
{


    /**
     * Unlike the other two calls, this one also carries a last_synced parameter alongside package
     * and os.
     */
    @POST("getnewdata?")
    Call<nerd_getnewdataResponse> getnewdata(@Query("package") String mypackage, @Query("last_synced") String last_synched, @Query("os") String os);

    @POST("getFramesByPackage?")
    Call<nerd_getFramesByPackageResponse> getFramesByPackage(@Query("package") String mypackage,@Query("os") String os);

    @POST("getStickersByCategory?")
    Call<nerd_getStickersByCategoryResponse> getStickersByCategory(@Query("sticker_cat_id") String sticker_cat_id);


}
