// Stand-in for the cloud upload SDK: UploadParams, extra upload options (none used).
package com.cloudupload.params;

public class UploadParams {
}
