/*
 * Binds each Media entry to a cell that shows a thumbnail, a play badge for ".mp4" names, an add
 * tile for entries with an empty file name and folder, and a delete button. Tapping a thumbnail
 * either runs the take-photo layout's click action (add tile) or opens FullScreenViewActivity with
 * the shared file-name list and the tapped position. Deleting removes the path from the fragment's
 * v_Media and v_MediaNew lists, asks the fragment to refresh, then deletes the file. The lists are
 * held by reference, so the adapter and fragment work on the same instances.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import slidingtab.SlidingTabsFragment;

import tenant.ourproperty.com.ourtenant.ApiEndPoint;
import tenant.ourproperty.com.ourtenant.FullScreenViewActivity;
import tenant.ourproperty.com.ourtenant.MyApplication;
import tenant.ourproperty.com.ourtenant.R;
import tenant.ourproperty.com.ourtenant.common.Common;

public class MediaAdapter extends BaseAdapter {
  
  /**
   * Passed to the full-screen viewer as the "jobid" extra.
   */
  private int jobId = 0;
  /**
   * Entries shown one per cell; a null list makes the adapter report no items.
   */
  private final ArrayList<Media> medialist;
  /**
   * Its click action is reused when the add tile is tapped, so adding media runs the same code as
   * the take-photo control.
   */
  private final LinearLayout layoutTakePhoto;
  private final Context mContext;
  /**
   * Sent whole to the viewer, and on delete its index for a path is used to remove from v_Media,
   * so both lists must stay in the same order.
   */
  private ArrayList<String> arrlstImageFileNames = new ArrayList<String>();
  private SlidingTabsFragment slidingTabsFragment;

  Bitmap bitmapDefault;
  private MyApplication myApplication;
  private Common common;
  /**
   * Platform singleton used only by getMimeTypeFromFileExtension.
   */
  private MimeTypeMap mimeTypeMap;

  public MediaAdapter(Context mContext, ArrayList<Media> medialist, LinearLayout layoutTakePhoto,
                      ArrayList<String> arrlstImageFileNames, int jobId, SlidingTabsFragment
                        slidingTabsFragment) {
    this.mContext = mContext;
    common = new Common();
    myApplication = (MyApplication) (mContext.getApplicationContext());
    bitmapDefault = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_media);
    mimeTypeMap = MimeTypeMap.getSingleton();
    this.medialist = medialist;
    this.layoutTakePhoto = layoutTakePhoto;
    this.arrlstImageFileNames = arrlstImageFileNames;
    this.jobId = jobId;
    this.slidingTabsFragment = slidingTabsFragment;
  }

  private void showAlert() {
    AlertDialog alertConfirm = new AlertDialog.Builder(mContext)
      .setTitle(mContext.getString(R.string.Confirm) + "!")
      .setMessage(mContext.getString(R.string.Sure_Delete) + "?")
      .setNegativeButton(mContext.getString(R.string.Cancel), null)
      .setPositiveButton(mContext.getString(R.string.OK), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
      }).show();
  }

  @Override
  public int getCount() {
    return medialist == null ? 0 : medialist.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
  * The method caches the {@link View} items for smoother scrolling
  *
  * */
  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    View v = view;
    ViewHolder holder;
    Media media;
    // Read before any view work, so position must be inside medialist even when a cell is
    // recycled.
    media = medialist.get(position);

    // New cells are inflated and their listeners wired once; recycled cells keep those listeners,
    // which read the current item from tags and visibility set further down rather than from
    // captured values.
    if (v == null) {
        v = LayoutInflater.from(mContext).inflate(R.layout.activity_media_sub, null);
        ImageView imageView = v.findViewById(R.id.media_image);
        final ImageView imageViewPlay = v.findViewById(R.id.media_image_play);
        ProgressBar progressPostImage = v.findViewById(R.id.media_progress);
        final ImageView imageViewAdd = v.findViewById(R.id.media_image_add);
        final ImageView imageViewDelete = v.findViewById(R.id.media_image_delete);
        RelativeLayout layoutImageDelete = v.findViewById(R.id.media_layoutImageDelete);

        holder = new ViewHolder(imageView, imageViewPlay, progressPostImage, imageViewAdd,
            imageViewDelete, layoutImageDelete);
        v.setTag(holder);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String tagType = (String) view.getTag();
            // Visibility is set during binding, so it tells an add tile from a media cell for
            // whichever item the cell now shows.
            if (imageViewAdd.getVisibility() == View.VISIBLE) {
              layoutTakePhoto.callOnClick();
            } else {
              // The tag holds the position stored at binding, converted with Common.cint; a tag of
              // "3" opens the viewer at index 3.
              int curPosViewImage = Common.cint(view.getTag().toString());

              Intent intent = new Intent(mContext.getApplicationContext(),
                  FullScreenViewActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              intent.putExtra("imagenames", arrlstImageFileNames);
              intent.putExtra("position", curPosViewImage);
              intent.putExtra("jobid", jobId);
              mContext.startActivity(intent);
            }
          }
        });

        /* Disable Long Click Event (Default Image Gallery) */
        imageView.setLongClickable(true);
        // Returning true consumes the long press so nothing else handles it.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            return true;
          }
        });

        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(mContext);

            builder.setMessage("Are you sure want to delete this media?");
            builder.setPositiveButton("Delete",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  try {
                    // The tag holds the folder and file path stored during binding.
                    String deletePATH = imageViewDelete.getTag().toString().trim();
                    if (slidingTabsFragment.v_Media.size() > 0) {
                      // The index comes from arrlstImageFileNames but removes from v_Media,
                      // relying on the two lists matching position for position.
                      int removeIndex = arrlstImageFileNames.indexOf(deletePATH);
                      if (removeIndex >= 0)
                        slidingTabsFragment.v_Media.remove(removeIndex);
                    }

                    if (slidingTabsFragment.v_MediaNew.size() > 0) {
                      int removeIndex = slidingTabsFragment.v_MediaNew.indexOf(deletePATH);
                      if (removeIndex >= 0)
                        slidingTabsFragment.v_MediaNew.remove(removeIndex);
                    }
                    // Refresh runs after both lists are updated and before the file is removed;
                    // any exception in this block is swallowed and the dialog simply closes.
                    slidingTabsFragment.refreshGallery();

                    if (Common.fileEXISTS(deletePATH)) {
                      Common.deleteFILE(deletePATH);
                    }
                  } catch (Exception e) {
                    // Do nothing
                  }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
              }
            });
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
          }
        });

    } else {
        holder = (ViewHolder) v.getTag();
    }

    // Hidden on every bind because a recycled cell may still show them from a previous item.
    holder.imageViewDelete.setVisibility(View.GONE);
    holder.layoutImageDelete.setVisibility(View.GONE);
    if (media != null) {
      // Both strings must be non-null; two empty strings mark the add tile.
      if (media.getFileName().isEmpty() && media.getFolderPath().isEmpty()) {
        holder.imageViewPlay.setVisibility(View.INVISIBLE);
        holder.imageViewAdd.setVisibility(View.VISIBLE);
        holder.progressMedia.setVisibility(View.GONE);

        // Empty tag; the click handler checks the add icon's visibility first, so this tag is
        // never parsed as a position.
        holder.imageView.setTag("");
        holder.imageView.setImageBitmap(null);
      } else {
        String folderPath = media.getFolderPath();
        String fileName = media.getFileName();
        holder.imageViewPlay.setVisibility(View.INVISIBLE);
        holder.imageViewAdd.setVisibility(View.INVISIBLE);
        // Joined with no separator: folder "x" and file "y.jpg" give "xy.jpg"; delete matches this
        // exact string against arrlstImageFileNames and v_MediaNew.
        holder.imageViewDelete.setTag(folderPath + fileName);

        String imgPath = folderPath + fileName;
        int colorEdit = ContextCompat.getColor(mContext, R.color.Bottom_Navigation_AccentColor);
        // The mask drops the alpha byte, so colour 0xFF3366CC becomes "#3366cc".
        String hex = String.format("#%06x", 0xFFFFFF & colorEdit);
        Common.setColorFilter(holder.imageViewDelete, hex);
        // Delete is offered only for paths without "/stories/" and only while Common.IS_JOB_SUBMIT
        // is false.
        if (!imgPath.contains("/stories/") && !Common.IS_JOB_SUBMIT) {
          holder.imageViewDelete.setVisibility(View.VISIBLE);
          holder.layoutImageDelete.setVisibility(View.VISIBLE);
        }

        try {
          // Case-sensitive match anywhere in the name, so "clip.MP4" shows no play badge.
          if (fileName.contains(".mp4")) {
            holder.imageViewPlay.setVisibility(View.VISIBLE);
          }

          // Folders containing "/stories/" load from the server. Others join folder and file
          // with "/", e.g. "x" and "y.jpg" give "x/y.jpg".
          String imagePATH = folderPath.contains("/stories/") ?
              ApiEndPoint.baseUrl() + "/" + folderPath + "/" + fileName :
              media.getFolderPath() + "/" + fileName;
          // Position is stored as a string for the full-screen viewer click above.
          holder.imageView.setTag(Common.cstring(String.valueOf(position)));

          // The progress bar is handed over so the loader can show and hide it while the image
          // loads.
          Common.downloadImagePicasso(mContext, myApplication, holder.imageView, imagePATH, false,
              holder.progressMedia, false);
        } catch (Exception e) {
          Log.d("MediaAdapterImageEx:", e.getMessage());
        }
      }
    }
    return v;
  }

  /**
   * Keeps the child views found at inflation so recycled cells skip findViewById.
   */
  private class ViewHolder {
      private final ImageView imageView;
      private final ImageView imageViewPlay;
      private final ProgressBar progressMedia;
      private final ImageView imageViewAdd;
      private final ImageView imageViewDelete;
      private final RelativeLayout layoutImageDelete;

    public ViewHolder(ImageView imageView, ImageView imageViewPlay, ProgressBar
        progressMedia, ImageView imageViewAdd, ImageView imageViewDelete,
                      RelativeLayout layoutImageDelete) {
      this.imageView = imageView;
      this.imageViewPlay = imageViewPlay;
      this.progressMedia = progressMedia;
      this.imageViewAdd = imageViewAdd;
      this.imageViewDelete = imageViewDelete;
      this.layoutImageDelete = layoutImageDelete;
    }
  }

  public String getMimeTypeFromFileExtension(Uri uri) {
    return mimeTypeMap.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ?
        mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) :
        "*/*";
  }
}
