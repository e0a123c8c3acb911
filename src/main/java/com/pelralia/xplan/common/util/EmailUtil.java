/*
 * Starts an email send intent that uses the content as both subject and body. The file at filePath
 * is attached through a FileProvider URI under the package's .fileprovider authority.
 */
package com.pelralia.xplan.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class EmailUtil {

    /**
     * 发送带附件的邮件，文件不存在时不发送
     *
     * @param context 发起的Activity
     * @param filePath 附件路径
     * @param content 邮件正文与主题
     */
    public static void  sendEmail(Activity context, String filePath, String content) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] tos = {""};
        String[] CCs = {""};
        String[] BCCs = {""};

        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_CC, CCs);
        intent.putExtra(Intent.EXTRA_BCC, BCCs);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, content);

        File pic = new File(filePath);

        // Returns silently when the file is missing, so no activity is started.
        if (!pic.exists()) return;
        String pkg = context.getPackageName();
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), pkg + ".fileprovider", pic);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");

        // This second setType replaces the image type, so the intent is typed as an email message.
        intent.setType("message/rfc822");

        context.startActivity(intent);
    }
}
