/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square columns from the display and attaches a PhotoAdapter that reads
 * thumbnail names from a string array. A tap returns to onItemClick, which starts the content
 * activity with the position. A long press builds a context menu whose item id is the adapter
 * position and whose group picks the action. The wallpaper action may first request write-storage
 * permission, keeping the position in pendingPosition until the result arrives, then exports the
 * asset to public storage and offers it through an attach-data chooser. A receiver registered in
 * onCreate and unregistered in onDestroy toasts after a wallpaper change only while
 * wallpaperSetPending is set.
 */
package com.mivorio.dev623845.app659130;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Photo index for the Photos activity.
@SuppressWarnings("ResourceType")
public class Gallery100641 extends MivorioActivity implements OnPhotoClickListener {
    /**
     * Static, so every instance of this activity shares one options object; hasOption asks it
     * about the "none" key.
     */
    private static MivorioActivity.ActivityOptions activityOptions = new MivorioActivity.ActivityOptions();
    /**
     * -1 marks the theme as not yet resolved; onCreate looks it up once per instance.
     */
    int themeId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    private int selectedIndex = -1;
    /**
     * Static so the static PhotoViewHolder can read it when deciding whether to attach a context
     * menu and whether to add the wallpaper item; it is false whenever LicenseCheck reports a
     * restriction.
     */
    private static boolean wallpaperEnabled = !LicenseCheck.isRestricted() && true;
    /**
     * Also read by PhotoViewHolder, which adds the share item (group 3) only while this is true.
     */
    private static boolean shareEnabled = true;
    /**
     * Set just before WallpaperManager.setStream and cleared on failure or after the toast, so the
     * receiver toasts only for changes this activity started.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * unregister throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Holds request code 2, which the rationale dialog passes to requestPermissions so the result
     * reaches case 2 of onRequestPermissionsResult.
     */
    int storagePermissionRequest; // used for the final result of a multiple-step permission request
    /**
     * Carries the adapter position from the context menu item id across the asynchronous
     * permission request to setAsWallpaper.
     */
    private int pendingPosition; // Used to pass image index to callbacks for save wallpaper request
    /**
     * Side of each square grid cell in pixels, set in onCreate and handed to PhotoAdapter as the
     * item size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 selects a linear list and 1 a grid with spacing decoration; any other value falls back to
     * a linear list.
     */
    private int layoutType = 1; // value for grid view

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes from other sources also send this broadcast, so the flag keeps the
            // toast limited to changes this activity made.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Cleared here so one successful set produces exactly one toast.
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final boolean isContentActivity() {
        return false;
    }

    @Override
    protected final boolean hasOption() {
        // Asks the shared options object about the "none" key.
        return activityOptions.isSet(this, "none");
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery100641_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void refreshAds() {
        // The base refresh runs first, then the content banner in this layout is loaded again.
        super.refreshAds();

        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    // This method gets called when the item in the list is selected
    @Override
    public final void onItemClick(final int position) {
        // Start the content activity for the selected photo
        try {
            // The content activity is found by name at run time; if the class is absent the
            // exception is swallowed and the tap does nothing.
            final Class<?> contentClass = Class.forName("com.mivorio.dev623845.app659130.Gallery100641_Content");
            final Intent contentViewIntent = new Intent(this, contentClass);
            // Pass in desired item's position as an Intent extra
            contentViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The position travels under the key index_position, so any activity that opens photos
            // by index must read the same key.
            contentViewIntent.putExtra("index_position", position);

            ActivityLauncher.start(this, contentViewIntent);
        }
        catch (final ClassNotFoundException ignored) {
        }
    }

    // Export a photo asset to external storage; null if it fails
    private Uri exportPhotoToStorage(int position, boolean bIsForWallpaper) {

        // Asset path relative to the assets root, or empty when the array entry is empty.
        String photoAssetName = getPhotoPath(position);

        if (photoAssetName == "") return null;

        // Parsed only to take the last segment: for an asset ending in cat.jpg the filename is
        // cat.jpg and the extension .jpg.
        Uri fileUri = Uri.parse(photoAssetName);
        if (fileUri == null) return null;

        File newFile = null;

        String filename = fileUri.getLastPathSegment();
        String extension = filename.substring(filename.lastIndexOf("."));

        // For wallpapers the base name becomes wallpaper and the extension is kept, so cat.jpg is
        // exported as wallpaper.jpg, then wallpaper1.jpg and so on; other exports keep the
        // original name.
        if (bIsForWallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            }
            else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        }
        else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                extension = ".jpg";
            }
        }

        // Create the directory for wallpapers if it does not already exist
        final File targetPath;
        // API 8 and later use the public Pictures directory; older builds assemble the same
        // location from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            targetPath = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Grim Reapers Wallpaper");
        }
        else {
            targetPath = new File(
                    Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator +
                            "Grim Reapers Wallpaper");
        }

        // mkdirs also creates any missing parent directories on the first export.
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }

        // Make a unique filename from the original name
        String targetDir = targetPath.getAbsolutePath();

        if (targetDir != null) {
            // Replaces the directory path with a file URI string naming a file that does not exist
            // yet.
            targetDir = buildUniqueFileUri(targetDir, filename, extension);
        }

        if (targetDir != null) {
            // The file URI is parsed back so its path can back a File for the copy.
            fileUri = Uri.parse(targetDir);
            if (fileUri != null) {
                newFile = new File(fileUri.getPath());
            }
        }
        else {
            fileUri = null;
        }

        if (newFile != null) {
            AssetManager am = this.getResources().getAssets();
            try {
                // AssetManager.openFd throws an IOException for compressed assets, which lands in
                // the catch below and makes this method return null.
                AssetFileDescriptor afd = am.openFd(photoAssetName);

                copyAssetToFile(afd, newFile);
                // Asks the media scanner to index the new file; scanning is asynchronous, and
                // setAsWallpaper inserts a MediaStore row itself when the query finds none.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            }
            catch (IOException e) {
                e.printStackTrace();
                // Deletes any partial copy so the name is free again and a later export does not
                // skip to a numbered name.
                newFile.delete();
                fileUri = null;
            }
        }

        // A file URI for the exported copy, or null when the path could not be built or the copy
        // failed.
        return fileUri;
    }

    // Build a unique file name based on the original
    private static String buildUniqueFileUri(String parent, String original, String extension) {
        String uniqueName;
        File uniqueFile;
        int index = 0;

        // try the original first
        uniqueName = original + extension;
        // The unnumbered name is tried first so a file with the original name is reused only when
        // it is absent.
        uniqueFile = new File(parent, uniqueName);

        while (uniqueFile.exists()) {
            // Pre-increment makes the first numbered candidate 1, placed between base and
            // extension: with wallpaper.jpg and wallpaper1.jpg present the result is
            // wallpaper2.jpg.
            uniqueName = original + ++index + extension;
            uniqueFile = new File(parent, uniqueName);
        }

        return "file://" + parent + File.separator + uniqueName;
    }

    // Copy a photo from an asset file into an external storage folder
    private static void copyAssetToFile(AssetFileDescriptor afd, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {

            // Data moves in 8 KB chunks, so memory use does not grow with the photo size.
            byte[] buffer = new byte[8 * 1024]; // 8K buffer

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            int bytesRead;

            // read returns -1 at end of stream; each chunk writes only bytesRead bytes, since the
            // last chunk is usually shorter than the buffer.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // Rethrown so exportPhotoToStorage can delete the target and return null.
            throw e;
        }
        finally {
            try {
                if (in != null) in.close();
                // Closing the buffered output flushes its remaining bytes, so a failure here also
                // means an incomplete file and is rethrown.
                if (out != null) out.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private String getPhotoPath(int position) {
        String filePath = "";
        final Resources resources = getResources();
        // Full-size photo names come from Gallery100641_photo_files, while PhotoAdapter shows
        // thumbnails from Gallery100641_photo_index_files; both are indexed by the same position,
        // so their order must match.
        final String[] photoFileArray = resources.getStringArray(R.array.Gallery100641_photo_files);

        filePath = photoFileArray[position];
        if ("".equals(filePath)) {
            return "";
        }

        // For an entry a.jpg this gives Gallery100641/gallery_659130_623845_100641/a.jpg, the same
        // prefix PhotoAdapter uses.
        String photoAssetName = "Gallery100641" + "/" + "gallery_659130_623845_100641" + "/" + filePath;

        return photoAssetName;
    }

    /**
     * Set the wallpaper from the photo at the given position.
     *
     * @param position index of the photo
     */
    private void setAsWallpaper(int position) {
        // Callers also check this flag, but the method rejects the call itself when wallpapers are
        // disabled.
        if (!wallpaperEnabled) return;

        // API 9 and later, or devices where WallpaperCompat reports attach-data support, hand the
        // image to a chooser; all others write the asset straight to WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.isAttachDataSupported()) {
            if (wallpaperEnabled) {
                // Newer API's support the ACTION_ATTACH_DATA intent

                // need to get the URI for the file first
                String selectedPhotoAssetName = getPhotoPath(position);
                if (selectedPhotoAssetName == "") return;

                // wallpaperEnabled is true here, so the export uses the wallpaper base name.
                Uri selectedPhotoUri = exportPhotoToStorage(position, wallpaperEnabled);
                if (selectedPhotoUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File selectedPhotoFile = new File(selectedPhotoUri.getPath());

                // Obtain a content provider URI for the wallpaper file
                String filePath = selectedPhotoFile.getAbsolutePath();
                ContentResolver resolver = getContentResolver();
                // Selects only the _ID of the MediaStore row whose DATA column equals the exported
                // file's absolute path.
                String wherePath = MediaStore.Images.ImageColumns.DATA + "=? ";
                String[] selectArgs = {filePath};
                final String Id = MediaStore.Images.ImageColumns._ID;
                final String[] columns = {Id};

                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, wherePath, selectArgs, null);
                Uri contentUri;

                // A match gives a content URI ending in its id, so id 42 yields the images
                // external content URI followed by /42.
                if (cursor != null && cursor.moveToFirst()) {
                    int idColumnNumber = cursor.getColumnIndex(Id);

                    int contentId = cursor.getInt(idColumnNumber);

                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(contentId));

                }
                else if (selectedPhotoFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, filePath);

                    contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                }
                else {
                    contentUri = null;
                }
                // The cursor is closed on every branch, after the id has been read.
                if (cursor != null) cursor.close();

                // When no content URI was obtained, no chooser appears and no message is shown.
                if (contentUri != null) {
                    // ACTION_ATTACH_DATA lets the user pick an app to use the image, such as a
                    // wallpaper setter; the grant flags give that app access to the content URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser's target start in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooserIntent);
                    }
                    catch (ActivityNotFoundException e) {
                        // When WallpaperCompat supplies its own fallback, it is shown in place of
                        // setting the wallpaper directly.
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.showFallback(this);
                            return;
                        }

                        // No activity handles the image, so set the wallpaper directly
                        try {
                            try {
                                // Set before setStream so the change broadcast that follows finds
                                // the flag and shows the success toast.
                                wallpaperSetPending = true;
                                InputStream is = this.getResources().getAssets().open(selectedPhotoAssetName);
                                try {
                                    WallpaperManager.getInstance(this).setStream(is);
                                }
                                finally {
                                    // The asset stream is closed even when setStream throws.
                                    is.close();
                                }
                            }
                            catch (IOException ignored) {
                                // Reset so the receiver does not toast after a failed attempt.
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
        else {
            // This path reads the asset directly, so no file is exported and no MediaStore row is
            // needed.
            String selectedPhotoAssetName = getPhotoPath(position);
            if (selectedPhotoAssetName == "") return;

            try {
                // Same flag handling as the direct path above: the receiver toasts when the change
                // broadcast arrives.
                wallpaperSetPending = true;
                InputStream is = this.getResources().getAssets().open(selectedPhotoAssetName);

                // The WallpaperManager is used to create or update the user's home-screen
                // wallpaper.
                try {
                    WallpaperManager.getInstance(this).setStream(is);
                }
                finally {
                    is.close();
                }
            }
            catch (IOException ignored) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registering here and unregistering in onDestroy keeps the receiver alive for the
        // activity's whole life.
        registerReceiver(wallpaperReceiver, filter);

        // Resolved only while still unset, so an earlier value is kept.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setupActionBar();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            final int maxColumns = 3;

            // On a 1080 by 1920 display the width is min(360, 640) = 360 and the count 1080 / 360
            // = 3.
            columnWidth = Math.min(display.getWidth() / maxColumns, display.getHeight() / maxColumns);
            columnCount = display.getWidth() / columnWidth;
            // This next piece will avoid creating fewer columns than the max
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }
            // Spreads the full display width over the final count, so the 6 columns above become
            // 320 pixels each.
            columnWidth = display.getWidth() / columnCount;

            // The grid's own size does not change when items change, so RecyclerView can skip
            // relayout on item updates.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            // The cell width is the side of each square thumbnail, and this activity receives the
            // taps through OnPhotoClickListener.
            photoAdapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Same banner load as refreshAds, so the content banner appears on first display.
        AdBanner.load(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // For photo menu items the item id is the adapter position set in onCreateContextMenu.
        final int itemId = item.getItemId();

        // RecyclerView.NO_POSITION is -1, so an item from a holder that was not bound cannot be
        // treated as a photo.
        if (itemId == -1) {
            // Don't process things here so specifically - anything which isn't
            // the photo context menu should be handed to the super method.
            return super.onContextItemSelected(item);
        }

        // Group 1 sets a wallpaper and group 3 shares; group 2 is consumed with no action, and
        // other groups reach the superclass.
        switch (item.getGroupId()) {
            case 1: {
                // Set as wallpaper
                if (wallpaperEnabled) {
                    // Check for the write storage permission and ask if it is not yet granted.
                    // (Start of the multi-callback series)
                    this.storagePermissionRequest = 2;
                    // Stored before any permission request because the grant result arrives in a
                    // later callback.
                    this.pendingPosition = itemId;

                    // When the permission is already granted, the wallpaper is set at once.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // True after an earlier denial, so the user sees why storage access is
                        // needed before the system prompt.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Explain why the permission is needed, then request it.

                            final String permissionRationale =
                                    getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface,
                                                          int which) {
                                    // Only OK requests the permission; Cancel dismisses the dialog
                                    // and leaves the wallpaper unchanged.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // callback
                                        final String[] permissionsRequested = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        // Uses storagePermissionRequest (2), so the result reaches
                                        // case 2 of onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(Gallery100641.this, permissionsRequested,
                                                storagePermissionRequest);
                                    }
                                }
                            };

                            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(Gallery100641.this);
                            dlgAlert.setMessage(permissionRationale)
                                    .setPositiveButton(android.R.string.ok, dialogListener)
                                    .setNegativeButton(android.R.string.cancel, dialogListener).create().show();

                        }
                        else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    else {
                        // No need to ask for permission.
                        setAsWallpaper(this.pendingPosition);
                    }
                }


                // Do not process things (in this activity) if we've made it this far.
                return true;
            }

            // Consumed with no action.
            case 2: {
                // Do not process things (in this activity) if we've made it this far.
                return true;
            }

            case 3: {
                // Share photo
                if (shareEnabled) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    // The item id is the position, so this is the same asset path used for
                    // wallpapers.
                    String photoPath = getPhotoPath(itemId);
                    if (photoPath != "") {
                        // The asset path is appended to the app's file asset provider authority,
                        // so the receiving app reads the photo through that provider without any
                        // file being exported.
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.mivorio.dev623845.app659130.provider.FileAssetProvider/" +
                                        photoPath));
                        shareIntent = Intent.createChooser(shareIntent,
                                getString(R.string.share_using));
                    }
                    else {
                        // An empty asset path leaves nothing to share, so no chooser is started.
                        shareIntent = null;
                    }

                    if (shareIntent != null) {
                        this.startActivity(shareIntent);
                    }
                }

                // Do not process things (in this activity) if we've made it this far.
                return true;
            }
        }

        // Any group not handled above goes to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // called after permission check in onContextItemSelected()
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2 belongs to this activity; other codes go to the superclass.
        switch (requestCode) {
            case 2: {
                // "Set as wallpaper" permission result
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position stored before the request was sent.
                    setAsWallpaper(this.pendingPosition);

                }
                // A denial or cancelled request, which gives empty arrays, ends here with no
                // message.
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * <p>Provide views to RecyclerView with data from dataSet.</p>
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        /**
         * Shared cache from ImageCache.getInstance, used to look up and load thumbnails by asset
         * path.
         */
        private ImageCache imageLoader = null;
        /**
         * Thumbnail file names; its length is the item count and each entry is joined to the asset
         * folder prefix when bound.
         */
        String[] dataSet;
        Resources resources;
        /**
         * Side of each square thumbnail in pixels, equal to the activity's column width.
         */
        private int itemSize;
        /**
         * Field initializers run before the constructor body, so this id is set by the time the
         * constructor reads the array.
         */
        int photoFilesArrayId = R.array.Gallery100641_photo_index_files;
        private OnPhotoClickListener clickListener;

        /**
         * <p>Provide a reference to the type of views we are using
         * (custom ViewHolder)</p>
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Stays null when the entry layout has no thumbnail view, in which case binding skips
             * this holder.
             */
            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(
                    final View view,
                    final int itemSize,
                    final OnPhotoClickListener clickListener) {
                super(view);
                // Kept per holder so a tap can report its position back to the activity.
                this.clickListener = clickListener;

                view.setOnClickListener(this);

                // The context menu is attached only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);

                if (this.thumbnail != null) {
                    // Square item size by item size; LinearLayout params match the thumbnail's
                    // parent in the entry layout.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // The position is read at tap time rather than bind time, so it reflects any
                    // later adapter changes.
                    final int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view,
                                                  ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes each menu item's id, and groups 1 and 3 match the cases in
                // onContextItemSelected.
                final int position = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * The file name array is read once here, so the item count is fixed for the adapter's
         * lifetime.
         */
        public PhotoAdapter(Context context, int itemSize, OnPhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.dataSet = this.resources.getStringArray(photoFilesArrayId);

            this.itemSize = itemSize;

            this.clickListener = clickListener;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            // Every holder gets the same square size and the same click listener.
            return new PhotoViewHolder(view, this.itemSize, this.clickListener);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            // An entry without a thumbnail view is left as inflated.
            if ((holder == null) || (holder.thumbnail == null)) {
                return;
            }

            // Same folder prefix as getPhotoPath, joined to the thumbnail name for this position.
            final String photoAssetName = "Gallery100641" + "/" + "gallery_659130_623845_100641" + "/" +
                    dataSet[position];

            ImageTarget imageTarget = new ImageTarget(holder.thumbnail, photoAssetName);
            // The tag records which asset this recycled view currently expects.
            holder.thumbnail.setTag(photoAssetName);
            // Get the bitmap from the cache manager
            BitmapDrawable thumbnailImage = imageLoader.load(photoAssetName, imageTarget);
            // A drawable returned at once is shown right away and the tag cleared; a null result
            // leaves the tag in place.
            if (thumbnailImage != null) {
                holder.thumbnail.setImageDrawable(thumbnailImage);
                holder.thumbnail.setTag(null);
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public final int getItemCount() {
            // One grid cell per entry in the thumbnail name array.
            return this.dataSet.length;
        }

    }

}
