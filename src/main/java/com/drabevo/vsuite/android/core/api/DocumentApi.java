package com.drabevo.vsuite.android.core.api;

import com.drabevo.vsuite.android.core.api.dto.DocumentDto;
import com.drabevo.vsuite.android.core.model.entity.Document;
import com.drabevo.vsuite.android.core.service.DocumentUploadService;
import com.drabevo.vsuite.android.core.util.IocUtil;

import java.io.IOException;

/**
 * Uploads a captured document to the back end.
 */
public class DocumentApi {

    /**
     * The stored document as the back end answers it.
     */
    public Object postDocument(Document document, DocumentUploadService.ProgressHandler progressHandler) throws IOException {
        DocumentUploadService.DocumentRequestBody body = new DocumentUploadService.DocumentRequestBody(document, progressHandler);
        body.load();
        return IocUtil.inject(BackEndApi.class).post("document", body, BackEndApi.type(DocumentDto.class));
    }
}
