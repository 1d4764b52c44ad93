/*
 * Shows a grid of product banners, each with its image, name and price. Images load through
 * Picasso from IMG_URL plus the item's file name, and a spinner is hidden whether the load
 * succeeds or fails. Tapping the image or the buy button opens PreviewImageActivity with the
 * product id, and the buy button also passes the image URL. The download button queues the image
 * with the system DownloadManager into the public Pictures folder. getImage is a separate save
 * path: it decodes the image through a Picasso Target and writes a JPEG into a GDF folder on
 * external storage.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.activity.PreviewImageActivity;
import com.almerio.gdfapp.model.M_MaterialBannerResponse;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class A_SCM_Banner extends RecyclerView.Adapter<A_SCM_Banner.GridItemViewHolder> {

    String IMG_URL = InterfaceConsts.imageURL;
    private Context context;
    private List<M_MaterialBannerResponse> imageList;

    /**
     * The list is raw, so each element must be an M_MaterialBannerResponse. Anything else fails
     * with a ClassCastException when it is read.
     */
    public A_SCM_Banner(Context context, List imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item, parent, false);
        return new GridItemViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "ObsoleteSdkInt", "CheckResult"})
    @Override
    public void onBindViewHolder(final GridItemViewHolder holder, final int position) {
        // Holders are not reused, so a late Picasso callback can never hide the spinner of a row
        // rebound to another position. The cost is a new holder for each row.
        holder.setIsRecyclable(false);

        holder.progressBar_handbills.setVisibility(View.VISIBLE);

        // fit() waits until the ImageView is measured, and centerInside scales the image to fit
        // whole, without cropping.
        Picasso.with(context)
                .load(IMG_URL + imageList.get(position).getImageFile()).fit().centerInside().into(holder.siv, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressBar_handbills.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holder.progressBar_handbills.setVisibility(View.GONE);
            }
        });

        holder.tv_imageName.setText(imageList.get(position).getProductName());
        // The price is shown as its toString with a rupee sign appended.
        holder.tv_imageCost.setText(imageList.get(position).getPrice().toString() + " ₹");

        holder.siv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewImageActivity.class);
                intent.putExtra("id", imageList.get(position).getSaleableProductId().toString());
                // NEW_TASK lets the activity start even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        });

        holder.btn_handbill_download.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The file name serves as both the notification title and the stored name, with
                // ".jpg" appended to form the name on disk.
                downloadImageNew(imageList.get(position).getImageFile(),
                        IMG_URL + imageList.get(position).getImageFile());

            }
        });

        holder.btn_handbill_buy.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewImageActivity.class);
                intent.putExtra("id", imageList.get(position).getSaleableProductId().toString());
                intent.putExtra("imageURL", IMG_URL + imageList.get(position).getImageFile());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        });


    }

    private void downloadImageNew(String filename, String downloadUrlOfImage) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(downloadUrlOfImage);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // The download runs over Wi-Fi or mobile data but not while roaming. Its notification
            // stays after it completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)

                    .setAllowedOverRoaming(false)
                    .setTitle(filename)
                    .setMimeType("image/jpeg")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + filename + ".jpg");
            // The returned download id is not kept, so the toast only means the request was
            // queued, not that it finished.
            dm.enqueue(request);
            Toast.makeText(context, "Image download started.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Image download failed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the image into a Target instead of a view, then writes the decoded bitmap to disk
     * itself.
     */
    private void getImage(String imageName, final GridItemViewHolder holder) {
        holder.progressBar_handbills.setVisibility(View.VISIBLE);

        Picasso.with(context)
                .load(IMG_URL + imageName).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/GDF");

                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }

                    // The file name comes from Date.toString, so each save gets a new name that
                    // includes spaces and colons.
                    String fname = new Date().toString() + ".jpg";
                    File file = new File(myDir, fname);
                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 0 asks for the strongest JPEG compression, giving the smallest file
                    // at the lowest quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, out);
                    out.flush();
                    out.close();
                    Toast.makeText(context, "Handbill Download Completed " + "\n" + " Go to : Folder : GDF", Toast.LENGTH_SHORT).show();
                    holder.progressBar_handbills.setVisibility(View.GONE);

                } catch (Exception e) {

                }

                }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Failure only shows a toast and hides the spinner. Nothing is retried.
                Toast.makeText(context, "Try Again...!", Toast.LENGTH_SHORT).show();
                holder.progressBar_handbills.setVisibility(View.GONE);

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        ImageView siv,btn_handbill_download,btn_handbill_buy;
        TextView tv_imageName,tv_imageCost;
        ProgressBar progressBar_handbills;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            siv = (ImageView) itemView.findViewById(ViewIds.imageViewM);
            tv_imageCost = (TextView) itemView.findViewById(ViewIds.tv_imageCost);
            tv_imageName = (TextView) itemView.findViewById(ViewIds.tv_imageName);

            btn_handbill_download = (ImageView) itemView.findViewById(ViewIds.btn_handbill_download);
            btn_handbill_buy = (ImageView) itemView.findViewById(ViewIds.btn_handbill_buy);
            progressBar_handbills = (ProgressBar) itemView.findViewById(ViewIds.progressBar_handbills);

        }
    }
}
