// Stand-in for the camera maker's com.hikvision.file.naming.Md5FileNameGenerator (renamed Universal
// Image Loader copy): UIL 1.9.5's MD5 cache file names.
package com.hikvision.file.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
