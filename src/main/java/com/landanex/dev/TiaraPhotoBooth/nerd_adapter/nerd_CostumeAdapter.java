/*
 * Shows costume thumbnails in a RecyclerView, each in a cell sized from the screen width.
 * onCreateViewHolder inflates the cell layout. onBindViewHolder works out the cell width and
 * height, writes them into the cell's layout params, and has Glide load the image from the item's
 * URL joined with its file name.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_CostumeModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;

import java.io.File;
import java.util.ArrayList;

public class nerd_CostumeAdapter extends RecyclerView.Adapter<nerd_CostumeAdapter.Costume_Viewholder> {

    Activity context;
    ArrayList<nerd_CostumeModel> costumeModel = new ArrayList<>();

    DisplayMetrics displaymetrics;
    /**
     * These are worked out again on every bind, so they hold the size of the cell bound last.
     */
    int width_item, height_item=0;
    nerd_GlobalFunction globalFunction;

    public class Costume_Viewholder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout ll_main;
        public Costume_Viewholder(View view) {
            super(view);
            img = view.findViewById(R.id.thumbnails_imageView);
            ll_main = view.findViewById(R.id.ll_main);
        }
    }

    public  nerd_CostumeAdapter(Activity context, ArrayList<nerd_CostumeModel> costumeModel) {
        globalFunction=new nerd_GlobalFunction(context);
        displaymetrics = context.getResources().getDisplayMetrics();
        this.context = context;
        this.costumeModel = costumeModel;
    }

    @Override
    public Costume_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_thumbnails_image_set_size, parent, false);
        return new Costume_Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Costume_Viewholder holder, final int position) {

        // The column count is how many 100dp slots fit in the screen width less 6dp. For example,
        // 1080px at density 3 leaves 1062px, which gives 3 columns. On screens above 5 inches the
        // cell is the width divided by the columns, otherwise a third of the width; both give
        // 354px here.
        int availableWidth = displaymetrics.widthPixels - dpToPx(6);
        float density = context.getResources().getDisplayMetrics().density;
        int columns = (int) (availableWidth / (density * 100));

        int itemSize;
        if (globalFunction.getScreeninches()>5.0)
        itemSize=availableWidth/columns;
        else
            itemSize=availableWidth/3;
        // Width gains 5dp, and height swaps 5dp for 50dp, so a 354px item becomes a 369px by 489px
        // cell at density 3.
        width_item=itemSize+dpToPx(5);
         height_item=itemSize-dpToPx(5)+dpToPx(50);
        holder.ll_main.setTag(position);
        holder.ll_main.getLayoutParams().width=width_item;
        holder.ll_main.getLayoutParams().height=height_item;
        holder.ll_main.requestLayout();
        // Memory and disk caching are both off, so each bind loads the image from its source
        // again, scaled to fit inside the cell.
        Glide.with(context).load(costumeModel.get(position).getPhoto_url()+File.separator+costumeModel.get(position).getPhoto()).apply(new RequestOptions()
                .override(width_item,height_item).fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.img);

    }

    /**
     * Multiplies by the system display density and truncates, so 5dp at density 2.75 gives 13px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return costumeModel.size();
    }
}
