package com.velrirel;

public final class R {

  private R() {}

  public static final class anim {

    public static final int dock_bottom_enter = 0x7f010018;

    public static final int dock_bottom_exit = 0x7f010019;

    private anim() {}

  }

  public static final class drawable {

    public static final int dialog_loading = 0x7f080086;

    public static final int dialog_loading_img = 0x7f080087;

    public static final int loading_bg = 0x7f0800c6;

    private drawable() {}

  }

  public static final class string {

    public static final int app_name_velrirel = 0x7f0e001e;

    public static final int velrirel_checkversion_unavailable = 0x7f0e00a0;

    public static final int velrirel_exit_failed = 0x7f0e00a1;

    public static final int velrirel_exit_success = 0x7f0e00a2;

    public static final int velrirel_init_failed = 0x7f0e00a3;

    public static final int velrirel_init_success = 0x7f0e00a4;

    public static final int velrirel_login_cancel = 0x7f0e00a5;

    public static final int velrirel_login_error = 0x7f0e00a6;

    public static final int velrirel_login_success = 0x7f0e00a7;

    public static final int velrirel_logout_failed = 0x7f0e00a8;

    public static final int velrirel_logout_success = 0x7f0e00a9;

    public static final int velrirel_pay_cancel = 0x7f0e00aa;

    public static final int velrirel_pay_error_on_pay = 0x7f0e00ab;

    public static final int velrirel_pay_failed = 0x7f0e00ac;

    public static final int velrirel_pay_failed_on_get_order = 0x7f0e00ad;

    public static final int velrirel_pay_success = 0x7f0e00ae;

    public static final int velrirel_share_cancel = 0x7f0e00af;

    public static final int velrirel_share_failed = 0x7f0e00b0;

    public static final int velrirel_share_success = 0x7f0e00b1;

    private string() {}

  }

  public static final class style {

    public static final int AppBaseTheme = 0x7f0f0005;

    public static final int AppTheme = 0x7f0f0006;

    public static final int BottomSheetAnimationn = 0x7f0f00a4;

    public static final int BottomSheetDialog = 0x7f0f00a5;

    public static final int MyTheme = 0x7f0f00ba;

    public static final int TransparentDialogStyle = 0x7f0f0133;

    private style() {}

  }

}
