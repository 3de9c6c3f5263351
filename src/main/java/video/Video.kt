/*
 * Supplies a VideoViewMapper and a VideoController built around one; each get() on the
 * controller's provider asks the mapper provider again.
 */
package video

import javax.inject.Provider

object VideoViewMapperFactory {
    @JvmStatic fun create(): Provider<VideoViewMapper> = Provider { VideoViewMapper() }
}

object VideoControllerFactory {
    @JvmStatic fun create(videoViewMapper: Provider<VideoViewMapper>): Provider<VideoController> =
        Provider { VideoController(videoViewMapper.get()) }
}

class VideoController(val videoViewMapper: VideoViewMapper)

class VideoPlayerCreator

class VideoViewMapper
