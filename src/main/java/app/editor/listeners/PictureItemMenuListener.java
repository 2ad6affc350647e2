/*
 * Shows the popup menu for one saved picture and carries out the chosen action: open in the
 * viewer, open with another app, delete after confirmation, or share. Each action reads the path
 * from the shared static item list when the menu item is clicked, using the position captured when
 * the listener was built.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.editphoto.photoeditorpro.photoeffects.R;
import com.editphoto.photoeditorpro.photoeffects.activities.MyCreation_Activity.CreationAdapter;
import com.editphoto.photoeditorpro.photoeffects.activities.Picture_Activity_mc;

import java.io.File;

/**
 * Picture menu click listener
 * Opens popup menu with clicked image as selected item
 */
public class PictureItemMenuListener implements View.OnClickListener {

    public final CreationAdapter adapter;
    public final int position;

    public PictureItemMenuListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.activity, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_open:
                        // Sends the same extras as a plain gallery click, plus "frommycreation"
                        // set to true.
                        adapter.activity.startActivity(new Intent(adapter.activity, Picture_Activity_mc.class)
                                .putExtra("Pic", CreationAdapter.items.get(position).getPath())
                                .putExtra("frommycreation", true)
                                .putExtra("pos", position));
                        break;

                    case R.id.action_open_with: {
                        String path = CreationAdapter.items.get(position).getPath();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String packageName = adapter.activity.getApplicationContext().getPackageName();
                        // The file is exposed through a content URI whose authority is the package
                        // name plus ".provider", which must match a FileProvider declared for this
                        // app.
                        intent.setDataAndType(FileProvider.getUriForFile(adapter.activity, packageName + ".provider", new File(path)),
                                "image/*");
                        // Grants the receiving app read access to the content URI; without it the
                        // viewer could not open the file.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        adapter.activity.startActivity(intent);
                        break;
                    }

                    case R.id.action_delete: {
                        String path = CreationAdapter.items.get(position).getPath();
                        String name = CreationAdapter.items.get(position).getName();
                        // Deletion happens only through this dialog. The delete listener gets the
                        // path and position read here, and cancel does nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                        builder.setTitle(name);
                        builder.setMessage("Selected Picture will also be deleted from Gallery.");
                        builder.setPositiveButton("Delete", new DeletePictureListener(adapter, path, position));
                        builder.setNegativeButton("Cancel", new CancelDialogListener(adapter));
                        builder.create().show();
                        break;
                    }
                    case R.id.add_share: {
                        String path = CreationAdapter.items.get(position).getPath();
                        File file = new File(path);
                        Uri uri = Build.VERSION.SDK_INT > 23
                                ? FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", file)
                                : Uri.parse("file://" + path);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        adapter.activity.startActivity(Intent.createChooser(intent, "Share Image "));
                        break;
                    }
                }
                // Returning true marks every click as handled, including ids not in the switch.
                return true;
            }
        });
        // Menu items come from the pic_item_popup resource and must be inflated before show is
        // called.
        popup.inflate(R.menu.pic_item_popup);
        popup.show();
    }

}
