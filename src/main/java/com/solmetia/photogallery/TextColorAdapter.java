/*
 * Renders a fixed palette of 23 colour swatches and reports the chosen colour through SetMyColor.
 * Each card is filled with its hex string parsed by Color.parseColor. A tap parses the same string
 * again and passes the resulting ARGB int to the listener.
 */
package com.solmetia.photogallery;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.MyViewHolder> {
    /**
     * Six-digit "#RRGGBB" strings parse with full alpha, for example "#161616" becomes 0xFF161616.
     * Any malformed entry would throw IllegalArgumentException from parseColor when its row is
     * bound.
     */
    private String[] textColorArray = {
            "#161616",
            "#404040",
            "#636363",
            "#c9c9c9",
            "#ff69b4",
            "#ee1289",
            "#8b0a50",
            "#8b3626",
            "#ff6347",
            "#ffa54f",
            "#BE0000",
            "#7E0000",
            "#3A1818",
            "#68228b",
            "#b23aee",
            "#DE85FF",
            "#2196F3",
            "#3F51B5",
            "#010E58",
            "#006400",
            "#6e8b3d",
            "#caff70",
            "#bdb76b"

    }; //23-colors
    private Context context;
    private SetMyColor mC;

    public TextColorAdapter(Context context, SetMyColor setMyColor) {
        this.context = context;
        mC = setMyColor;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_color_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Bound by position, so the swatch order on screen is exactly the array order.
        holder.cardView.setCardBackgroundColor(Color.parseColor(textColorArray[position]));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mySelectedColor = Color.parseColor(textColorArray[position]);
                Log.d("mySelectedColor", mySelectedColor + "");
                // The value passed is the packed ARGB int, not the hex string, so receivers apply
                // it directly as a colour.
                mC.setMyColor(mySelectedColor);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The item count follows the array length, so adding a colour string needs no other
        // change.
        return textColorArray.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }

    public interface SetMyColor {
        void setMyColor(int color);
    }
}
