/*
 * Shows a swipeable photo gallery whose pages come from a string array of asset file names, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. The pager adapter
 * builds one viewer fragment per page and keeps weak references by position, so caption visibility
 * can be pushed to live pages on scroll, on selection and when toggled from the menu. Setting a
 * wallpaper first checks the external storage write permission under request code 2. It then
 * either streams the asset into WallpaperManager, or copies it into the public pictures folder,
 * finds or inserts its media store row and offers an attach-data chooser. A wallpaper-changed
 * receiver, registered in onCreate and unregistered in onDestroy, shows a success toast only while
 * a direct set is pending.
 */
package com.mivorio.dev623845.app659130;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery100641_Content
extends MivorioActivity implements ViewPager.OnPageChangeListener
{
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;
  int pendingIndex = -1;
  /**
   * Set to 2 before the rationale dialog is shown, because the dialog's click listener reads it
   * later to request the permission.
   */
  private int permissionRequestCode;
  /**
   * Always true here, so onCreate always honours the "index_position" extra.
   */
  private boolean restorePosition = true;
  /**
   * Shared by every instance of this activity; hasOption queries it with the key "none".
   */
  private static MivorioActivity.ActivityOptions activityOptions = new MivorioActivity.ActivityOptions();
  /**
   * XOR with true negates the flag, so wallpaper actions are enabled only when
   * LicenseCheck.isRestricted() returns false; this gates both menus and setWallpaper.
   */
  private boolean wallpaperEnabled = LicenseCheck.isRestricted() ^ true;
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  /**
   * Set true just before WallpaperManager.setStream and reset on IOException; the receiver clears
   * it after showing its toast, so only a direct set produces the success message.
   */
  private boolean wallpaperPending = false;
  /**
   * Current caption state: starts from captionsEnabled, is restored from "CaptionState" in
   * onCreate and onRestoreInstanceState, and is flipped by the captions menu item.
   */
  private boolean captionsShown = captionsEnabled;
  /**
   * Assigned in onCreate and handed to each fragment that getItem creates.
   */
  private ImageCache imageCache = null;
  
  /** Copies the photo asset into the public pictures folder and returns the file uri, or null if it fails. */
  private Uri exportImageFile(int index, boolean asWallpaper)
  {
    // An empty path means the index is out of range or its array entry is blank.
    String path = getPhotoPath(index);
    File file = null;
    if (path != "")
    {
      Uri assetUri = Uri.parse(path);
      if (assetUri != null)
      {
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, e.g. "Gallery100641/x/pic.png" gives ".png".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // For a wallpaper the base name becomes "wallpaper" and the asset's extension is kept, so
        // pic.png is exported as wallpaper.png, then wallpaper1.png on the next export.
        if (asWallpaper)
        {
          if ((fileName != null) && (!"".equals(fileName)))
          {
            extension = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          }
          else
          {
            fileName = "wallpaper";
            extension = ".jpg";
          }
        }
        else if ((fileName == null) || ("".equals(fileName)))
        {
          fileName = "image";
          extension = ".jpg";
        }
        File directory;
        // Froyo and later use the public pictures API; older builds assemble the same folder by
        // hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Grim Reapers Wallpaper");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Grim Reapers Wallpaper");
        }
        if (!directory.exists()) {
          // The export folder is created with any missing parents on first use.
          directory.mkdirs();
        }
        String absolutePath = directory.getAbsolutePath();
        if (absolutePath != null) {
          absolutePath = buildUniqueFileName(absolutePath, fileName, extension);
        }
        Uri fileUri;
        if (absolutePath != null)
        {
          fileUri = Uri.parse(absolutePath);
          if (fileUri != null) {
            file = new File(fileUri.getPath());
          }
        }
        else
        {
          fileUri = null;
        }
        if (file != null) {
          try
          {
            // The scan broadcast lets the media scanner index the new file; setWallpaper still
            // inserts a row itself when its query finds none.
            copyAssetToFile(getResources().getAssets().openFd(path), file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            return fileUri;
          }
          catch (IOException e)
          {
            e.printStackTrace();
            // A failed copy removes the partial file and returns null, which setWallpaper reports
            // with a failure toast.
            file.delete();
            return null;
          }
        }
        return fileUri;
      }
    }
    return null;
  }
  
  /** Appends a counter to the name until no file with that name exists in the directory. */
  private static String buildUniqueFileName(String directory, String name, String extension)
  {
    String fileName = name + extension;
    File file = new File(directory, fileName);
    // The counter starts at 1 on the first clash: if wallpaper.jpg exists the loop tries
    // wallpaper1.jpg, then wallpaper2.jpg, and stops at the first free name.
    int i = 0;
    while (file.exists())
    {
      i++;
      fileName = name + i + extension;
      file = new File(directory, fileName);
    }
    return "file://" + directory + File.separator + fileName;
  }
  
  /**
   * Pushes caption visibility to the fragment at one position and ignores positions outside
   * 0..count-1. FragmentStatePagerAdapter.instantiateItem returns the fragment already held for
   * that position or creates one, and the override below records it in pageFragments.
   */
  private void updateFragmentAt(int position, boolean showCaptions, boolean animate)
  {
    if ((position >= 0) && (position < this.pagerAdapter.getCount()))
    {
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
      if (fragment != null) {
        fragment.setCaptionsVisible(showCaptions, animate);
      }
    }
  }
  
  /**
   * Streams the asset descriptor into the file in 8 KB chunks until read returns -1. Errors are
   * printed and rethrown so exportImageFile can delete the file. The buffered output is written
   * out fully only when it is closed in the finally block.
   */
  private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
    throws IOException
  {
    InputStream input = null;
    OutputStream output = null;
    try
    {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(descriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(file));
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (input != null) {
          input.close();
        }
        if (output != null) {
          output.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }
  
  /**
   * Returns null when sharing is off or the index has no photo. Otherwise it returns a chooser
   * around ACTION_SEND whose stream uri is the asset path appended to the app's asset provider
   * authority, so the receiving app reads straight from assets without an exported copy.
   */
  private Intent createShareIntent(int index)
  {
    if (this.shareEnabled)
    {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/jpeg");
      String path = getPhotoPath(index);
      if (path != "") {
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app659130.provider.FileAssetProvider/" + path));
      } else {
        intent = null;
      }
      if (intent != null) {
        return Intent.createChooser(intent, getString(R.string.share_using));
      }
    }
    return null;
  }
  
  /**
   * Maps a page index to its asset path under the gallery folder, e.g. entry "a.jpg" becomes
   * "Gallery100641/gallery_659130_623845_100641/a.jpg". It returns "" for a bad index or a blank
   * entry, and callers check for that.
   */
  private String getPhotoPath(int index)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Gallery100641_photo_files);
    if ((index >= 0) && (index < photoFiles.length) && (!"".equals(photoFiles[index]))) {
      return "Gallery100641/gallery_659130_623845_100641/" + photoFiles[index];
    }
    return "";
  }
  
  private void setWallpaper(int index)
  {
    if (this.wallpaperEnabled)
    {
      // Before Gingerbread, when attach-data is unsupported, the asset is streamed straight into
      // WallpaperManager and the system broadcast later confirms success.
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperCompat.isAttachDataSupported()))
      {
        String path = getPhotoPath(index);
        if (path != "") {
          try
          {
            this.wallpaperPending = true;
            InputStream stream = getResources().getAssets().open(path);
            try
            {
              WallpaperManager.getInstance(this).setStream(stream);
            }
            finally
            {
              stream.close();
            }
            return;
          }
          catch (IOException ignored)
          {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
        }
        return;
      }
      if (this.wallpaperEnabled)
      {
        String path = getPhotoPath(index);
        if (path != "")
        {
          // wallpaperEnabled is true on this path, so the copy is exported under the name
          // "wallpaper".
          Uri fileUri = exportImageFile(index, this.wallpaperEnabled);
          if (fileUri == null)
          {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
          File file = new File(fileUri.getPath());
          String absolutePath = file.getAbsolutePath();
          // Looks up the media store row whose DATA column equals the exported path; its _ID
          // builds a content uri such as .../images/media/42.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { absolutePath }, null);
          Uri contentUri;
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          }
          else if (file.exists())
          {
            // If the scanner has not indexed the file yet, a row holding only its path is inserted
            // and the returned uri is used.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, absolutePath);
            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          else
          {
            contentUri = null;
          }
          if (cursor != null) {
            cursor.close();
          }
          if (contentUri != null)
          {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The read and write grants let the chosen app open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
              startActivity(chooser);
              return;
            }
            catch (ActivityNotFoundException e)
            {
              // With no activity to handle the chooser, WallpaperCompat's fallback is used when it
              // has one.
              if (WallpaperCompat.hasFallback())
              {
                WallpaperCompat.showFallback(this);
                return;
              }
              // Without a handler for the chooser, set the wallpaper directly
              try
              {
                if (path != "") {
                  try
                  {
                    this.wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(path);
                    try
                    {
                      WallpaperManager.getInstance(this).setStream(stream);
                    }
                    finally
                    {
                      stream.close();
                    }
                    return;
                  }
                  catch (IOException ignored)
                  {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                  }
                }
                return;
              }
              catch (NullPointerException ignored)
              {
                return;
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * A granted permission sets the current page's wallpaper at once. Otherwise the request is made
   * either from the rationale dialog or directly, and onRequestPermissionsResult finishes the job
   * for request code 2.
   */
  private void checkPermissionAndSetWallpaper()
  {
    this.permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        String message = getString(R.string.file_save_permission_request);
        // OK and Cancel share this listener, so cancelling simply dismisses the dialog without a
        // request.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            // Only the positive button requests the permission
            if (which != DialogInterface.BUTTON_POSITIVE) {
              return;
            }
            ActivityCompat.requestPermissions(Gallery100641_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery100641_Content.this.permissionRequestCode);
          }
        };
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
        return;
      }
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
      return;
    }
    setWallpaper(this.pager.getCurrentItem());
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {}
  
  /**
   * While dragging, the page at position and the one to its right can both be on screen, so both
   * get the current caption state without animation; position + 1 past the end is ignored.
   */
  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels)
  {
    updateFragmentAt(position, this.captionsShown, false);
    updateFragmentAt(position + 1, this.captionsShown, false);
  }
  
  @Override
  protected final boolean isContentActivity()
  {
    return true;
  }
  
  @Override
  public final void onPageSelected(int position)
  {
    this.pager.e = null;
    updateFragmentAt(position, this.captionsShown, false);
  }
  
  @Override
  public final String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  
  @Override
  protected final String getActivityType()
  {
    return "Photo";
  }
  
  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Gallery100641_activity_title);
  }
  
  @Override
  protected final boolean hasOption()
  {
    return activityOptions.isSet(this, "none");
  }
  
  @Override
  protected final void setContentLayout()
  {
    setContentView(R.layout.photo_main);
  }
  
  @Override
  protected final int getThemeStyle()
  {
    // Unpinned detail styles are swapped for their pinned counterparts, and any other style is
    // returned unchanged.
    int style = super.getThemeStyle();
    if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      return R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    if (style == R.style.DetailOverrides_UnpinnedNoImage) {
      return R.style.DetailOverrides_PinnedNoImage;
    }
    return style;
  }
  
  @Override
  public final void refreshAds()
  {
    super.refreshAds();
    // Reloads the content banner into the same layout that onCreate fills.
    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    AdBanner.load(this, adLayout, AdSettings.Placement.CONTENT);
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    int currentItem = this.pager.getCurrentItem();
    if (currentItem != -1)
    {
      // Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share, while group 2 is
      // consumed with no action.
      switch (item.getGroupId())
      {
      case 1: 
        if (this.wallpaperEnabled) {
          checkPermissionAndSetWallpaper();
        }
        break;
      case 2: 
        break;
      case 3: 
        if (this.shareEnabled)
        {
          Intent intent = createShareIntent(currentItem);
          if (intent != null) {
            startActivity(intent);
          }
        }
        break;
      default: 
        return super.onContextItemSelected(item);
      }
      return true;
    }
    return super.onContextItemSelected(item);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setupActionBar();
    // Saved state takes precedence over the captionsEnabled default, and a missing key counts as
    // true.
    if (bundle != null) {
      this.captionsShown = bundle.getBoolean("CaptionState", true);
    } else {
      this.captionsShown = this.captionsEnabled;
    }
    this.imageCache = ImageCache.getInstance(this);
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(this.wallpaperReceiver, filter);
    this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.pager = findViewById(R.id.pager);
    // 16 dp between pages converted to pixels, e.g. 32 px at density 2.0.
    this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    this.pager.setAdapter(this.pagerAdapter);
    this.pager.setOnPageChangeListener(this);
    if (this.restorePosition)
    {
      Bundle extras = getIntent().getExtras();
      int position;
      if (extras != null) {
        // -1 means no starting index, so the pager stays on its first page; setCurrentItem(...,
        // false) jumps without animating.
        position = extras.getInt("index_position", -1);
      } else {
        position = -1;
      }
      if (position != -1) {
        this.pager.setCurrentItem(position, false);
      }
    }
    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    AdBanner.load(this, adLayout, AdSettings.Placement.CONTENT);
  }
  
  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperEnabled) {
      // Dispatch relies on the group id; every item uses id 0.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (this.shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null)
    {
      // The inflated captions and wallpaper items are removed when their features are off.
      if (!this.captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!this.wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (this.shareEnabled)
    {
      // The share item is added in code under R.id.share, so onOptionsItemSelected routes it, and
      // it is always shown in the action bar.
      MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null)
      {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.wallpaperReceiver);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    // Wallpaper and share are dispatched here; only the captions toggle falls through to the code
    // after the switch.
    if (itemId != R.id.captions)
    {
      switch (itemId)
      {
      case R.id.set_as_wallpaper: 
        checkPermissionAndSetWallpaper();
        return true;
      case R.id.share: 
        startActivity(createShareIntent(this.pager.getCurrentItem()));
        return true;
      default: 
        return super.onOptionsItemSelected(item);
      }
    }
    // Flips the state, animates only the visible page, then updates every other live page without
    // animation.
    this.captionsShown = !this.captionsShown;
    int currentItem = this.pager.getCurrentItem();
    updateFragmentAt(currentItem, this.captionsShown, true);
    int i = 0;
    while (i < this.pagerAdapter.getCount())
    {
      Fragment fragment = null;
      // Pages whose reference was cleared in destroyItem yield null and are skipped; pages created
      // later take captionsShown from getItem.
      WeakReference<Fragment> reference = this.pagerAdapter.pageFragments.get(i);
      if (reference != null) {
        fragment = reference.get();
      }
      PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
      if ((i != currentItem) && (photoFragment != null)) {
        photoFragment.setCaptionsVisible(this.captionsShown, false);
      }
      i++;
    }
    return true;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Only code 2 belongs to this activity, and only the first result is checked because a single
    // permission is requested.
    if (requestCode != 2)
    {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
      setWallpaper(this.pager.getCurrentItem());
    }
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle bundle)
  {
    if (bundle != null) {
      // Uses the same key and default as onCreate and onSaveInstanceState.
      this.captionsShown = bundle.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(bundle);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    if (bundle != null) {
      // The caption state is stored so it survives recreation.
      bundle.putBoolean("CaptionState", this.captionsShown);
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  /**
   * Supplies a PhotoViewerFragment for each entry of the photo files array and records every
   * instantiated page, so the activity can reach live fragments without creating new ones.
   */
  public final class PhotoPagerAdapter
  extends FragmentStatePagerAdapter
  {
    /**
     * Keyed by page position; weak references stop the map from keeping destroyed fragments alive.
     */
    Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();
    
    public PhotoPagerAdapter(FragmentManager manager)
    {
      super(manager);
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> reference = this.pageFragments.get(position);
      if (reference != null) {
        reference.clear();
      }
    }
    
    @Override
    public final int getCount()
    {
      // The page count is read from resources on each call and always equals the length of the
      // files array.
      return Gallery100641_Content.this.getResources().getStringArray(R.array.Gallery100641_photo_files).length;
    }
    
    @Override
    public final Fragment getItem(int position)
    {
      Resources resources = Gallery100641_Content.this.getResources();
      if (resources != null)
      {
        String[] files = resources.getStringArray(R.array.Gallery100641_photo_files);
        String[] titles = resources.getStringArray(R.array.Gallery100641_photo_titles);
        String[] captions = resources.getStringArray(R.array.Gallery100641_photo_captions);
        // Titles and captions are read at the same position, so each array needs at least as many
        // entries as the files array; new pages start with the current captionsShown.
        if ((files != null) && (titles != null) && (captions != null)) {
          return PhotoViewerFragment.newInstance("Gallery100641/gallery_659130_623845_100641/" + files[position], titles[position], captions[position], Gallery100641_Content.this.captionsShown, Gallery100641_Content.this.imageCache);
        }
      }
      return null;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      Object item = super.instantiateItem(container, position);
      if (item != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment)item;
        WeakReference<Fragment> reference = this.pageFragments.get(position);
        // Any older reference for this position is cleared before being replaced, so the map keeps
        // only the newest fragment.
        if (reference != null) {
          reference.clear();
        }
        this.pageFragments.put(position, new WeakReference<Fragment>(fragment));
      }
      return item;
    }
  }
  
  /**
   * Reacts to the system wallpaper-changed broadcast, but shows the success toast only while a
   * direct set is pending.
   */
  private final class WallpaperChangeReceiver
  extends BroadcastReceiver
  {
    private WallpaperChangeReceiver() {}
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      if (Gallery100641_Content.this.wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery100641_Content.this.wallpaperPending = false;
      }
    }
  }
}
