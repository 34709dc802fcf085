/*
 * Shows sticker category thumbnails in a RecyclerView as cells a quarter of the screen wide.
 * onBindViewHolder sets the cell width and loads the category image with Glide from the sticker
 * category directory. The constructor also builds a preferences manager and a frames database
 * helper for this adapter.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickerStuffCatModel;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_FramesDbHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_GlobalFunction;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_SharedPreferenceManager;

import java.io.File;
import java.util.ArrayList;

public class nerd_StickerStuffCatAdapter extends RecyclerView.Adapter<nerd_StickerStuffCatAdapter.Category_Sticker_Viewholder> {

    Activity context;
    ArrayList<nerd_StickerStuffCatModel> stickerStuffCatModels;
    LayoutInflater inflater;
    nerd_SharedPreferenceManager sharedPreferenceClass;

    nerd_GlobalFunction globalFunction;
    nerd_FramesDbHelper databaseHelper;

    public class Category_Sticker_Viewholder extends RecyclerView.ViewHolder {
        LinearLayout ll_emoji;
        ImageView iv_emoji;


        public Category_Sticker_Viewholder(View view) {
            super(view);
            ll_emoji = view.findViewById(R.id.ll_emoji);
            iv_emoji = view.findViewById(R.id.iv_emoji);


        }
    }

    public nerd_StickerStuffCatAdapter(Activity context, ArrayList<nerd_StickerStuffCatModel> stickerStuffCatModels) {
        this.context = context;
        this.stickerStuffCatModels = stickerStuffCatModels;
        globalFunction = new nerd_GlobalFunction(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferenceClass = new nerd_SharedPreferenceManager(context);
        databaseHelper = new nerd_FramesDbHelper(context);
    }


    @Override
    public Category_Sticker_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_category_item, parent, false);
        return new Category_Sticker_Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Category_Sticker_Viewholder holder, final int position) {

        // Width is the screen width in pixels divided by 4 with integer division, so four cells
        // fill the row; for example, 1080px gives 270px cells. requestLayout makes the new width
        // take effect on a recycled cell.
        final int cell_width = context.getResources().getDisplayMetrics().widthPixels / 4;
        holder.ll_emoji.getLayoutParams().width = cell_width;
        holder.ll_emoji.requestLayout();

        stickerStuffCatModels.get(position).getIs_selcted();
        // The category image sits directly in the category directory as dir/photo, while
        // nerd_StickerStuffAdapter reads sticker files one level deeper as dir/category/photo.
        Glide.with(context).load(globalFunction.get_stickercat_dir()+ File.separator+stickerStuffCatModels.get(position).getPhoto()).apply(new RequestOptions()).into(holder.iv_emoji);

    }

    /**
     * Multiplies by the system display density and truncates the product, so 3dp at density 2.625
     * gives 7px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        // The adapter shows one cell per category model.
        return stickerStuffCatModels.size();
    }
}
