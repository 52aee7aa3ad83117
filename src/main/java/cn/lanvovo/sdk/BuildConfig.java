package cn.lanvovo.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
