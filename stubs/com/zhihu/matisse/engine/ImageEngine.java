// Stand-in for Matisse's ImageEngine: the type of the image loader handed to
// SelectionCreator.imageEngine (the app's GlideLoadEngine). This picker shows no thumbnails, so
// it asks nothing of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
