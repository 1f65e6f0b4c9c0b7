// Stand-in for ijkplayer's IMediaPlayer (a video player, not rebuilt): the player type that a
// completion callback hands over; the code calls nothing on it.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
