// Stand-in for the AndroidPdfViewer library (a PDF renderer, not rebuilt here): a plain view that
// opens the asset it is given and keeps its name, so that one can tell which document is shown. It
// draws no pages; a missing asset fails with an error.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private String documentName;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** The asset name of the document on screen, or null before one is loaded. */
    public String getDocumentName() {
        return documentName;
    }

    public class Configurator {
        private final String assetName;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * Here load opens the asset at once on the caller's thread, while the library decodes the
         * document in the background.
         */
        public void load() {
            try (InputStream document = getContext().getAssets().open(assetName)) {
                documentName = assetName;
                setContentDescription(assetName);
                invalidate();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot open PDF asset " + assetName, e);
            }
        }
    }
}
