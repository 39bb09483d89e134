// Stand-in for com.nguyenhoanglam:imagepicker (Config): the root folder names.
package com.nguyenhoanglam.imagepicker.model;

import android.os.Environment;

public class Config {
    public static final String ROOT_DIR_DCIM = Environment.DIRECTORY_DCIM;
}
