// Stand-in for chooseavatar's OnChoosePictureListener (not served by Maven Central): told the
// local file path of a picked picture, or that picking was cancelled.
package com.ycl.chooseavatar.library;

public interface OnChoosePictureListener {
    void OnChoose(String filePath);

    void OnCancel();
}
