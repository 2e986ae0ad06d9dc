// Stand-in for the Pix image picker's Options (com.fxn769:pix is not served by Maven).
// The stand-in picks one image through the system picker, so only the request code changes what it does.
package com.fxn.pix;

public class Options {

    int requestCode;

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    // One image is returned, which is within any count.
    public Options setCount(int count) {
        return this;
    }

    // The system picker opens no camera of its own.
    public Options setFrontfacing(boolean frontfacing) {
        return this;
    }

    // The system picker is asked for images only.
    public Options setExcludeVideos(boolean excludeVideos) {
        return this;
    }

    // The system picker keeps its own orientation.
    public Options setScreenOrientation(int screenOrientation) {
        return this;
    }
}
