/*
 * Lists photo filters in a RecyclerView, each shown as a preview of one demo drawable with that
 * filter applied. The constructor decodes the demo image once and runs sixteen filter methods on
 * it, one per model from index 1 to 16, and keeps the results in fields. onBindViewHolder only
 * picks one of these prepared bitmaps by position and toggles the selection marker from the model.
 * Because the constructor reads indices 1 to 16, the model list must hold at least 17 entries or
 * it throws IndexOutOfBoundsException.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_EffectModel;

import java.util.ArrayList;

public class nerd_Filter_Adapter extends RecyclerView.Adapter<nerd_Filter_Adapter.Filter_Viewholder> {

    Activity activity;
    ArrayList<nerd_EffectModel> effectModels = new ArrayList<>();

    /**
     * bitmap is the unfiltered demo image, and bitmap1 to bitmap16 hold the previews built from
     * it, numbered after the filter method that made them.
     */
    Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8, bitmap9, bitmap10, bitmap11, bitmap12, bitmap13, bitmap14, bitmap15, bitmap16;

    public class Filter_Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_effects, iv_selected;

        public Filter_Viewholder(View view) {
            super(view);
            iv_effects = view.findViewById(R.id.iv_effects);
            iv_selected = view.findViewById(R.id.iv_selected);

        }
    }

    public nerd_Filter_Adapter(Activity activity, ArrayList<nerd_EffectModel> effectModels) {
        this.activity = activity;
        this.effectModels = effectModels;

        // Every filter call below takes this same source bitmap, so each preview is a single
        // filter on the plain demo image and not a chain of filters.
        bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.nerd_filter_demo);

        bitmap1 = effectModels.get(1).getPhotoFilter().one(activity, bitmap);
        bitmap2 = effectModels.get(2).getPhotoFilter().two(activity, bitmap);
        bitmap3 = effectModels.get(3).getPhotoFilter().three(activity, bitmap);
        bitmap4 = effectModels.get(4).getPhotoFilter().four(activity, bitmap);
        bitmap5 = effectModels.get(5).getPhotoFilter().five(activity, bitmap);
        bitmap6 = effectModels.get(6).getPhotoFilter().six(activity, bitmap);
        bitmap7 = effectModels.get(7).getPhotoFilter().seven(activity, bitmap);
        bitmap8 = effectModels.get(8).getPhotoFilter().eight(activity, bitmap);
        bitmap9 = effectModels.get(9).getPhotoFilter().nine(activity, bitmap);
        bitmap10 = effectModels.get(10).getPhotoFilter().ten(activity, bitmap);
        bitmap11 = effectModels.get(11).getPhotoFilter().eleven(activity, bitmap);
        bitmap12 = effectModels.get(12).getPhotoFilter().twelve(activity, bitmap);
        bitmap13 = effectModels.get(13).getPhotoFilter().thirteen(activity, bitmap);
        bitmap14 = effectModels.get(14).getPhotoFilter().fourteen(activity, bitmap);
        bitmap15 = effectModels.get(15).getPhotoFilter().fifteen(activity, bitmap);
        bitmap16 = effectModels.get(16).getPhotoFilter().sixteen(activity, bitmap);
    }


    @Override
    public Filter_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_filters, parent, false);
        return new Filter_Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Filter_Viewholder holder, final int position) {

        BitmapFactory.decodeResource(activity.getResources(), R.drawable.nerd_filter_demo);

        // The marker follows the model's flag on every bind, so a recycled holder does not keep
        // the mark of an earlier item.
        if (effectModels.get(position).get_is_selcted())
            holder.iv_selected.setVisibility(View.VISIBLE);
        else
            holder.iv_selected.setVisibility(View.GONE);
        // When the demo image field is null, no preview is set on the holder.
        if (this.bitmap != null) {
            // Position 0 shows the unfiltered image. Odd positions 1, 3, up to 15 show bitmap1 to
            // bitmap8 in order, and even positions 2, 4, up to 16 show bitmap9 to bitmap16; for
            // example, position 6 shows bitmap11. Positions above 16 match no branch and set no
            // image.
            if (position == 0) {
                holder.iv_effects.setImageBitmap(this.bitmap);

            } else if (position == 1) {
                holder.iv_effects.setImageBitmap(bitmap1);
            } else if (position == 3) {
                holder.iv_effects.setImageBitmap(bitmap2);
            } else if (position == 5) {
                holder.iv_effects.setImageBitmap(bitmap3);
            } else if (position == 7) {
                holder.iv_effects.setImageBitmap(bitmap4);
            } else if (position == 9) {
                holder.iv_effects.setImageBitmap(bitmap5);
            } else if (position == 11) {
                holder.iv_effects.setImageBitmap(bitmap6);
            } else if (position == 13) {
                holder.iv_effects.setImageBitmap(bitmap7);
            } else if (position == 15) {
                holder.iv_effects.setImageBitmap(bitmap8);
            } else if (position == 2) {
                holder.iv_effects.setImageBitmap(bitmap9);
            } else if (position == 4) {
                holder.iv_effects.setImageBitmap(bitmap10);
            } else if (position == 6) {
                holder.iv_effects.setImageBitmap(bitmap11);
            } else if (position == 8) {
                holder.iv_effects.setImageBitmap(bitmap12);
            } else if (position == 10) {
                holder.iv_effects.setImageBitmap(bitmap13);
            } else if (position == 12) {
                holder.iv_effects.setImageBitmap(bitmap14);
            } else if (position == 14) {
                holder.iv_effects.setImageBitmap(bitmap15);
            } else if (position == 16) {
                holder.iv_effects.setImageBitmap(bitmap16);
            }

        }

    }

    @Override
    public int getItemCount() {
        // Counts every model, including the one at position 0 whose filter is not applied by this
        // adapter.
        return effectModels.size();
    }
}
