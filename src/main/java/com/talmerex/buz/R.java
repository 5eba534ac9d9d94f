package com.talmerex.buz;

public final class R {

  /**
   * A string resource.
   */
  public static final class string {

    public static final int app_name = 2131820587;

    public static final int app_background_string = 2131820585;

    public static final int common_notification_title = 2131820680;
  }

  /**
   * A drawable resource.
   */
  public static final class drawable {

    public static final int notification = 2131231539;
  }
}
