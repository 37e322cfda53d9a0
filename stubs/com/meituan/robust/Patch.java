// Stand-in for Meituan Robust's hot-fix runtime (not served by any registry here): no patch is ever installed.
package com.meituan.robust;

/** What the app knows of one patch: where it comes from, where it lies, and whether it was applied. */
public class Patch {
    private String name;
    private String url;
    private String localPath;
    private String tempPath;
    private String md5;
    private String patchesInfoImplClassFullName;
    private boolean appliedSuccess;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setUrl(String url) { this.url = url; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getTempPath() { return tempPath; }
    public void setTempPath(String tempPath) { this.tempPath = tempPath; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public void setPatchesInfoImplClassFullName(String name) { this.patchesInfoImplClassFullName = name; }
    public boolean isAppliedSuccess() { return appliedSuccess; }
}
