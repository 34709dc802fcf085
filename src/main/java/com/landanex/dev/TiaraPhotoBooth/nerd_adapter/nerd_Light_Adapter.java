/*
 * Lists light overlay options in a RecyclerView, with position 0 set aside as the no-effect
 * choice. onBindViewHolder sets the selection marker from the model's flag, then either shows the
 * no-effect text or loads the item's thumbnail with Glide.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landanex.dev.TiaraPhotoBooth.R;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_BrokenLightModel;

import java.util.ArrayList;

public class nerd_Light_Adapter extends RecyclerView.Adapter<nerd_Light_Adapter.Light_Viewholder> {

    Activity context;
    ArrayList<nerd_BrokenLightModel> light_arraylist = new ArrayList<>();

    /**
     * tv_noeffect and iv_effects share a cell and are shown one at a time, so each bind sets the
     * visibility of both.
     */
    public class Light_Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_effects, iv_selected;
        TextView tv_noeffect;
        public Light_Viewholder(View view) {
            super(view);
            iv_effects = view.findViewById(R.id.iv_effects);
            iv_selected = view.findViewById(R.id.iv_selected);

            tv_noeffect = view.findViewById(R.id.tv_noeffect);
        }
    }

    public  nerd_Light_Adapter(Activity context, ArrayList<nerd_BrokenLightModel> light_arraylist) {
        this.context = context;
        this.light_arraylist = light_arraylist;
    }


    @Override
    public Light_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nerd_custom_light, parent, false);
        return new Light_Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Light_Viewholder holder, final int position) {


        if (light_arraylist.get(position).get_is_selcted())
            holder.iv_selected.setVisibility(View.VISIBLE);
        else
            holder.iv_selected.setVisibility(View.GONE);
        // Position 0 hides the image and shows the text whatever its model holds, and its
        // thumbnail is never loaded.
        if (position==0)
        {
            holder.iv_effects.setVisibility(View.GONE);
            holder.tv_noeffect.setVisibility(View.VISIBLE);
        }
        else
        {
            // Both visibilities are set again because a recycled holder may come from position 0
            // with the image hidden. Glide scales the thumbnail to 100 by 100 pixels.
            holder.iv_effects.setVisibility(View.VISIBLE);
            holder.tv_noeffect.setVisibility(View.GONE);
            Glide.with(context).load(light_arraylist.get(position).getThumbnail()).apply(new RequestOptions().override(100, 100)).into(holder.iv_effects);
        }
    }

    @Override
    public int getItemCount() {
        return light_arraylist.size();
    }
}
