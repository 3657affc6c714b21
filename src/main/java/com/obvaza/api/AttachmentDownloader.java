package com.obvaza.api;

public class AttachmentDownloader extends TextDownloader {

	public AttachmentDownloader(long attachId) {
		super();
		setUrl("https://appserver.example//service_attachments/" + attachId + ".pstr");
	}
}
