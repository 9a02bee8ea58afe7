// Stand-in for PictureSelector 2.x com.luck.picture.lib.entity.LocalMedia: one picked image with its
// original, cropped and compressed file paths.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    /** Records the cropped file; the media then counts as cut. */
    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        // Setting a cut path here also sets the cut flag; the library's LocalMedia sets that flag
        // only through its separate setCut.
        this.cut = cutPath != null;
    }

    public boolean isCut() {
        return cut;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** Records the compressed file; the media then counts as compressed. */
    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", cutPath=" + cutPath + ", compressPath=" + compressPath + "}";
    }
}
