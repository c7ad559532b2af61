package com.mivorio.dev623845.app659130;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
  implements com.bumptech.glide.d.a
{
  @Override
  public final void a(f_2 builder)
  {
    // Prefers 32-bit ARGB_8888 decoding, trading memory for full colour quality.
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
