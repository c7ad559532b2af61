/*
 * Callback from the photo index carrying the adapter position of the tapped thumbnail.
 */
package com.mivorio.dev623845.app659130;

/** Told which photo of the index was tapped. */
public interface OnPhotoClickListener {
    void onItemClick(int position);
}
