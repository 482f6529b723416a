package com.bumptech.glide.s;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Provides a method for generating a signature that can be used with Glide based on the app's current
 * version.
 */
public final class b {
  /**
   * Cache keyed by package name. Entries are never removed, so a version change while the process
   * is alive keeps the first key.
   */
  private static final ConcurrentMap<String, Key> a = new ConcurrentHashMap<>();
  @Nullable
  private static PackageInfo a(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      String diagnosticMessage = "Cannot resolve info for" + context.getPackageName();
    }
    // Reached only when the package manager cannot resolve the package. The null makes b fall back
    // to a random value.
    return null;
  }

  // Falls back to a random value when the package info is missing.
  @NonNull
  private static String b(@Nullable PackageInfo packageInfo) {
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID()
        .toString();
  }

  /**
   * Returns a non-null signature for the context's package, cached per package name.
   *
   * @param context Any context with access to the package manager.
   */
  @NonNull
  public static Key c(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key signature = a.get(packageName);
    if (signature == null) {
      signature = d(context);
      // putIfAbsent makes racing callers agree on whichever key was stored first. The losing
      // caller drops its own computed key.
      Key currentSignature = a.putIfAbsent(packageName, signature);
      if (currentSignature != null) {
        signature = currentSignature;
      }
    }
    return signature;
  }

  @NonNull
  private static Key d(@NonNull Context context) {
    PackageInfo info = a(context);
    String versionName = b(info);
    return new d(versionName);
  }
}
