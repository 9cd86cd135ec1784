// Page script of the content detail HTML (DetailContentActivity), loaded after ./jquery.js.
$(function () {
    // Fold each div.more (id div_N); the button with id N opens and closes it.
    $('div.more').hide();
    $('button').click(function () {
        $('#div_' + this.id).toggle();
    });

    // Load the YouTube iframe API; it then calls the page's onYouTubeIframeAPIReady.
    var tag = document.createElement('script');
    tag.src = 'https://www.youtube.com/iframe_api';
    document.body.appendChild(tag);
});
