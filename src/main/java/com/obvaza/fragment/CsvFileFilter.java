package com.obvaza.fragment;

import java.io.File;
import java.io.FilenameFilter;

class CsvFileFilter implements FilenameFilter
{
    final ScanFilesTask task;

    CsvFileFilter(ScanFilesTask task)
    {
        this.task = task;

    }

    @Override
    public boolean accept(File dir, String name)
    {
        File f = new File(dir, name);
        // Accepts any name ending in ".csv", and all directories.
        return (name.endsWith(".csv") || f.isDirectory());
    }
}
