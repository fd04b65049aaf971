package com.tallatra.docsscanners;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 0x7f050021;

    public static int ic_launcher_background = 0x7f050041;

    public static int purple_200 = 0x7f050058;

    public static int purple_500 = 0x7f050059;

    public static int purple_700 = 0x7f05005a;

    public static int teal_200 = 0x7f050067;

    public static int teal_700 = 0x7f050068;

    public static int white = 0x7f05006d;

    private color() {
    }
  }

  public static final class drawable {
    public static int baseline_camera_alt_24 = 0x7f070050;

    public static int baseline_document_scanner_24 = 0x7f070051;

    public static int docicon = 0x7f07006f;

    public static int ic_delete = 0x7f070078;

    public static int ic_launcher_background = 0x7f070079;

    public static int ic_launcher_foreground = 0x7f07007a;

    public static int ic_pdf = 0x7f07007b;

    public static int share = 0x7f07008a;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_foreground = 0x7f0c0001;

    public static int ic_launcher_round = 0x7f0c0002;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f0d001c;

    public static int cancel = 0x7f0d0024;

    public static int errorDescription = 0x7f0d003c;

    public static int pdf_name = 0x7f0d007b;

    public static int rename_pdf = 0x7f0d007e;

    public static int scan = 0x7f0d007f;

    public static int update = 0x7f0d0088;

    private string() {
    }
  }

  public static final class style {
    public static int MySplashScreen = 0x7f0e00ab;

    public static int Theme_DocScanner = 0x7f0e0115;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 0x7f100000;

    public static int data_extraction_rules = 0x7f100001;

    public static int filepaths = 0x7f100002;

    private xml() {
    }
  }
}
