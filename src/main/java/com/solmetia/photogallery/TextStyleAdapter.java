/*
 * Lists font previews from two sources and reports the chosen font through MyListener. Positions 0
 * to 7 are asset fonts named in arrayList and loaded from "fonts/<name>". Position 8 and later
 * come from downloadedPath at position - 8, loaded with MyConst.getFont. MyConst.g_fontName marks
 * the current choice: the matching row is drawn in colorPrimary and the others in black.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.MyViewHolder> {

    private List<String> arrayList;
    private Activity context;
    private MyListener ml;
    /**
     * Downloaded font paths. The split at position 8 lines up with getItemCount only when
     * arrayList holds exactly eight names.
     */
    private ArrayList<String> downloadedPath;

    public TextStyleAdapter(Activity context, List<String> arrayList, ArrayList<String> downloadFonts, MyListener ml) {
        this.context = context;
        this.arrayList = arrayList;
        this.downloadedPath = downloadFonts;
        this.ml = ml;
    }

    @NonNull
    @Override
    public TextStyleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_style_item, parent, false);
        return new TextStyleAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TextStyleAdapter.MyViewHolder holder, final int position) {
        Typeface typeface = null;
        // The colour is reset first because recycled holders may still carry the highlight from an
        // earlier row; this reset is also what applies when g_fontName is null.
        holder.myTextStyle.setTextColor(ContextCompat.getColor(context, R.color.black));
        // The first eight entries are bundled asset fonts, the rest are downloaded ones
        if (position <= 7) {
            typeface = Typeface.createFromAsset(context.getAssets(), String.format(Locale.US, "fonts/%s", arrayList.get(position) + ""));
            holder.myTextStyle.setTypeface(typeface);
        } else {
            // Example: position 10 loads downloadedPath.get(2).
            typeface = MyConst.getFont(context, downloadedPath.get(position - 8));
            holder.myTextStyle.setTypeface(typeface);
        }

        if (MyConst.g_fontName != null) {
            if (position <= 7) {
                if (MyConst.g_fontName.equals(arrayList.get(position))) {
                    holder.myTextStyle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    holder.myTextStyle.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
            } else if (MyConst.g_fontName.equals(downloadedPath.get(position - 8))) {
                holder.myTextStyle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

            } else {
                holder.myTextStyle.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
        // The typeface created at bind time is reused on tap rather than loaded again.
        final Typeface finalTypeface = typeface;
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position <= 7) {
                    ml.callback(finalTypeface, arrayList.get(position));
                } else {
                    // The callback string is the asset name for the first eight rows and the
                    // downloaded path for the rest, matching what the highlight check compares
                    // against.
                    ml.callback(finalTypeface, downloadedPath.get(position - 8));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        Log.e("ibikjfg", "bikfgb" + arrayList.size() + downloadedPath.size());
        return arrayList.size() + downloadedPath.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView myTextStyle;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            myTextStyle = itemView.findViewById(R.id.myTextStyle);

        }
    }

    public interface MyListener {
        void callback(Typeface typeface, String s);
    }
}
