/*
 * Binds a list of sticker file paths to thumbnail rows and reports taps back through AddSticker.
 * isFromAssests is fixed for the whole adapter and chooses how every row is decoded:
 * BitmapFactory.decodeFile when true, MyConst.getImage when false. Either way a tap increments
 * MyConst.counter and passes the absolute path and the same flag to the listener.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    /**
     * Each entry is a file path, turned into a File and then an absolute path on bind, so relative
     * entries resolve against the process working directory.
     */
    ArrayList<String> stickers;
    Activity mainActivity;
    boolean isFromAssests;

    AddSticker addSticker;

    public StickerAdapter(Activity mainActivity, ArrayList<String> stickers, AddSticker addSticker, boolean isFromAssests) {
        this.mainActivity = mainActivity;
        this.stickers = stickers;
        this.addSticker = addSticker;
        this.isFromAssests = isFromAssests;
    }


    @NonNull
    @Override
    public StickerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file, parent, false);
        return new StickerAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.MyViewHolder holder, int position) {
        Bitmap bitmap = null;
        if (isFromAssests) {
            final File f = new File(stickers.get(position));
            // decodeFile returns null for a missing or undecodable file, which leaves the row
            // blank rather than throwing.
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyConst.counter++;
                    // The tap hands over the path, not the bitmap decoded here, so the listener
                    // has to load the sticker again itself.
                    addSticker.addSticker(f.getAbsolutePath(),true);
                }
            });
        } else {
            final File f = new File(stickers.get(position));
            bitmap = MyConst.getImage(mainActivity,f.getAbsolutePath());
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyConst.counter++;

                    addSticker.addSticker(f.getAbsolutePath(),false);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            imageView = itemView.findViewById(R.id.imgStickerIcon);

        }
    }

    /**
     * URL carries a local absolute path in both branches above, not a web address.
     */
    public interface AddSticker {
        void addSticker(String URL, boolean isFromAssests);
    }


}
