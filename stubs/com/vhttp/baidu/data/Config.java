// Stand-in for Baidu's picture-translation SDK settings: app id, secret key, languages, picture path, erase and paste modes.
package com.vhttp.baidu.data;

public class Config {
    public final String appId, secretKey;
    public String from, to, path;
    public int erase, paste;

    public Config(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void lang(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void pic(String path) {
        this.path = path;
    }

    public void erase(int erase) {
        this.erase = erase;
    }

    public void paste(int paste) {
        this.paste = paste;
    }
}
