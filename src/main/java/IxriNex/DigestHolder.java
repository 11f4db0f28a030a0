/*
 * Holds a description, an alias and three hex digests of a Content source, computing each digest
 * on first request and caching it in its field. An empty field means not yet computed, so a value
 * set beforehand is returned as is. With no source, an empty digest stays empty.
 */
package IxriNex;

class DigestHolder {
    String description = "";
    String alias = "";
    String md5Hex = "";
    String sha1Hex = "";
    String sha256Hex = "";
    Content source = null;
    boolean computed = false;
    
    public String getMd5() {
        if (md5Hex.length() == 0 && source != null) {
            md5Hex = HashUtil.digestHex("MD5", source.getData());
        }
        return(md5Hex);
    }

    public String getSha1() {
        if (sha1Hex.length() == 0 && source != null) {
            sha1Hex = HashUtil.digestHex("SHA1", source.getData());
        }
        return(sha1Hex);
    }

    public String getSha256() {
        if (sha256Hex.length() == 0 && source != null) {
            sha256Hex = HashUtil.digestHex("SHA256", source.getData());
        }
        return(sha256Hex);
    }
    
}
