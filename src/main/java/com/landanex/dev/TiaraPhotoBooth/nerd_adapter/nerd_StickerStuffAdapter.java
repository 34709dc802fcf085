/*
 * Supplies sticker images for an AdapterView from a list of sticker models. getView builds a row
 * from the sticker layout. Glide then loads the file found under the sticker category directory,
 * in a subfolder named after the item's category, as dir/category/photo.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickerStuffModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;

import java.io.File;
import java.util.ArrayList;

public class nerd_StickerStuffAdapter extends BaseAdapter {
    Activity context;
    /**
     * This field is static, so every instance shares it and each new adapter's constructor
     * replaces it.
     */
    private static LayoutInflater inflater = null;
    nerd_GlobalFunction globalFunction;
    ArrayList<nerd_StickerStuffModel> sticker_arraylist;
    nerd_FramesDbHelper framesDbHelper = null;

    public nerd_StickerStuffAdapter(Activity context, ArrayList<nerd_StickerStuffModel> sticker_arraylist) {
        this.context = context;
        this.sticker_arraylist = sticker_arraylist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        framesDbHelper = new nerd_FramesDbHelper(context);
        globalFunction = new nerd_GlobalFunction(context);
    }

    @Override
    public int getCount() {
        return sticker_arraylist.size();
    }

    /**
     * Returns the position itself rather than the model at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        // A new row is inflated on every call with no parent, and the holder is not stored as a
        // tag, so nothing carries over between calls.
        View rowView = inflater.inflate(R.layout.nerd_custom_sticker_image, null);
        holder.img = rowView.findViewById(R.id.thumbnails_imageView);
        Glide.with(context).load(globalFunction.get_stickercat_dir() + File.separator + sticker_arraylist.get(position).getCategory_name() + File.separator + sticker_arraylist.get(position).getPhoto()).apply(new RequestOptions()).into(holder.img);

        return rowView;
    }

    public class Holder {
        ImageView img;

    }

}
