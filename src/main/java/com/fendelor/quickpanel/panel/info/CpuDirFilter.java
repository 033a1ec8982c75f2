package com.fendelor.quickpanel.panel.info;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class CpuDirFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // Filter to only list the devices we care about
        return Pattern.matches("cpu[0-9]", name);
    }
}
