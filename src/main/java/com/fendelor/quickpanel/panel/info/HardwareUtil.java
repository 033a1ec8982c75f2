/*
 * Reads CPU facts from the kernel's sysfs and procfs files. These are the core count, the number
 * of cores that expose a current frequency, the highest current core frequency in MHz, and the
 * cumulative busy and total jiffies from /proc/stat. Each call reads the files again and keeps no
 * state. getCoreFreq and getCpuJiffies log I/O failures and return zeros.
 */
package com.fendelor.quickpanel.panel.info;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 硬件相关实用方法。
 */

final class HardwareUtil {

    static int getCpuCount() {
        // From API 17 the runtime's processor count is used, and older versions count the cpuN
        // directories instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        }
        File dir = new File("/sys/devices/system/cpu/");
        // Only "cpu" followed by exactly one digit matches, so entries such as cpufreq and cpuidle
        // are skipped.
        File[] files = dir.listFiles(new CpuDirFilter());
        return files.length;
    }

    static int getActiveCoreCount(int cpuCount) {
        // Below API 17 availableProcessors is returned directly. Otherwise a core counts as active
        // when its scaling_cur_freq file exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        }
        int activeCount = 0;
        for (int i = 0; i < cpuCount; i++) {
            File dir = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
            if (dir.exists()) {
                activeCount++;
            }
        }
        return activeCount;
    }

    /**
     * Offline cores read as 0 and so never win, and if no core can be read the result is 0.
     */
    static int getMaxCoreFreq(int cpuCount) {
        int maxFreq = 0;
        for (int i = 0; i < cpuCount; i++) {
            int freq = getCoreFreq(i);
            if (freq > maxFreq) {
                maxFreq = freq;
            }
        }
        return maxFreq;
    }
    
    /**
     * Reads one core's current frequency, returning 0 when the file is absent.
     */
    private static int getCoreFreq(int coreNum) {
        String path = "/sys/devices/system/cpu/cpu" + coreNum + "/cpufreq/scaling_cur_freq";
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            try {
                String line = file.readLine();
                // scaling_cur_freq holds kHz, so dividing by 1000 gives MHz, and 1497600 becomes
                // 1497.
                return Integer.parseInt(line) / 1000;
            } finally {
                // The finally block closes the file even when parsing throws.
                file.close();
            }
        } catch (FileNotFoundException ignore) {
            // CPU 核心可能已关闭
        } catch (IOException e) {
            Log.e("HardwareUtil", "getCoreCurFreq : " + e);
        }
        return 0;
    }


    /**
     * 从 /proc/stat 读取 cpu 时间 (jiffies)
     * @return {非空闲 jiffies, 总 jiffies}
     */
    static long[] getCpuJiffies() {
        // Both entries stay 0 on an I/O failure. For example, the line "cpu  100 20 30 400 5 6 7"
        // gives busy 150 + 5 + 6 + 7 = 168 and total 168 + 400 = 568.
        long[] jiffies = new long[2];
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // Only the first, aggregate cpu line is needed. The two spaces after "cpu" make
            // split(" ") produce an empty packets[1], so user starts at index 2 and idle sits at
            // index 5.
            String line = reader.readLine();
            reader.close();
            //noinspection ConstantConditions
            String[] packets = line.split(" ");
            // user + nice + system
            long work = Long.parseLong(packets[2]) + Long.parseLong(packets[3]) + Long.parseLong(packets[4]);
            // 非空闲jiffies总数
            jiffies[0] = work + Long.parseLong(packets[6]) + Long.parseLong(packets[7]) + Long.parseLong(packets[8]);
            // 非空闲jiffies + 空闲jiffies
            jiffies[1] = jiffies[0] + Long.parseLong(packets[5]);
        } catch (IOException e) {
            Log.e("HardwareUtil", "getCpuJiffies err. ", e);
        }
        return jiffies;
    }
}
