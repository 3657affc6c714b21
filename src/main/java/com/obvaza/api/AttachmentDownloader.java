/*
 * Points a TextDownloader at the attachment file service_attachments/<id>.pstr under the
 * application server base.
 */
package com.obvaza.api;

public class AttachmentDownloader extends TextDownloader {

	public AttachmentDownloader(long attachId) {
		super();
		setUrl(RequestUrls.getBase("https://appserver.example") + "//service_attachments/" + attachId + ".pstr");
	}
}
