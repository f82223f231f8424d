/*
 * Lists filter thumbnails drawn from two path lists: positions below staticFilter.size() come from
 * staticFilter, and the rest from arrayList, offset by that size. Each row shows its thumbnail
 * and, on tap, finds an .acv file in the thumbnail's directory and passes that path to the
 * setFilter callback, with a flag for which list the item came from.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class FilterEffectAdepter extends RecyclerView.Adapter<FilterEffectAdepter.MyViewHolder> {

    Activity activity;
    ArrayList<String> staticFilter;
    ArrayList<String> arrayList;
    public static int pos = -1;

    public FilterEffectAdepter(Activity activity, ArrayList<String> staticFilter, ArrayList<String> arrayList,setFilter setFilter) {
        this.activity = activity;
        this.arrayList=arrayList;
        this.setFilter=setFilter;
        this.staticFilter = staticFilter;
    }

    @NonNull
    @Override
    public FilterEffectAdepter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.light_leak, parent, false);

        FilterEffectAdepter.MyViewHolder viewHolder = new FilterEffectAdepter.MyViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterEffectAdepter.MyViewHolder holder, int position) {

        // Example: with 3 static and 4 other paths there are 7 rows, and position 4 reads
        // arrayList index 1.
        if (position<staticFilter.size()){
            File f=new File(staticFilter.get(position));

            // Static thumbnails are decoded straight from disk, while the others are loaded
            // through MyConst.getImage.
            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu",""+f.getAbsolutePath());

            holder.imageView.setImageBitmap(myBitmap);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //static
                    File file=new File(f.getParent());
                    // If the directory holds several .acv files, the last one in listFiles order
                    // wins, and that order is not defined; if there are none, null is passed on.
                    File [] files= file.listFiles();

                    String acv = null;
                    for (File ff:files) {
                        if (ff.getName().endsWith(".acv")){
                            acv=ff.getAbsolutePath();
                        }
                    }
                    // true marks an item from the static list.
                    setFilter.applyFilter(acv,true);
                }
            });

        }else {

            // Subtracting the static count turns the adapter position into an index in arrayList.
            File f=new File(arrayList.get(position-staticFilter.size()));

              Bitmap myBitmap=MyConst.getImage(activity,f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu",""+f.getAbsolutePath());

            holder.imageView.setImageBitmap(myBitmap);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file=new File(f.getParent());

                    File [] files= file.listFiles();
                    String acv = null;
                    for (File ff:files) {
                        if (ff.getName().endsWith(".acv")){
                            acv=ff.getAbsolutePath();
                        }
                    }
                    // false marks an item from arrayList.
                    setFilter.applyFilter(acv,false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Static entries come first, then the others; both lists are read live, so changes show
        // after a notify call.
        return arrayList.size()+staticFilter.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.cardView);
            imageView=itemView.findViewById(R.id.previewImage);

            // Every card is sized to MyConst.dp_to_px(activity, 58) in both directions and
            // centered, with MyConst.dp_to_px(activity, 2) on each side.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MyConst.dp_to_px(activity,58), MyConst.dp_to_px(activity,58));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(MyConst.dp_to_px(activity,2),MyConst.dp_to_px(activity,2),MyConst.dp_to_px(activity,2),MyConst.dp_to_px(activity,2));

            cardView.setLayoutParams(params);

            cardView.setCardElevation(0);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params1.gravity = Gravity.CENTER;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        }
    }

    private FilterEffectAdepter.setFilter setFilter;

    /**
     * Receives the .acv path, or null, and whether the tapped item came from the static list.
     */
    public interface setFilter {
        void applyFilter(String file,boolean isStatic);
    }
}
