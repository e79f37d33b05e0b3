package pnm.util.path;

import java.io.File;

/**
 * Definitions of path link constants.
 */
public interface PathConstants {
    
    /** Constant link: <code>File.separator</code>. */
    AbstractPathProvider.ConstantLink CSS_SEPARATOR_LINK =
        new AbstractPathProvider.ConstantLink(File.separator);

    /** Property link: <code>${css.version}</code>. */
    AbstractPathProvider.PropertiesLink CSS_VERSION_VARIABLE =
        new AbstractPathProvider.PropertiesLink("css.version",
                "unknown");

    /** Property link: <code>${css.lockdir}</code>. */
    AbstractPathProvider.PropertiesLink CSS_LOCKDIR_LINK =
        new AbstractPathProvider.PropertiesLink("css.lockdir"); 

    /** Property link: <code>${css.datadir}</code>. */
    AbstractPathProvider.PropertiesLink CSS_DATADIR_LINK =
        new AbstractPathProvider.PropertiesLink("css.datadir");

    /** Chain link: <code>${css.datadir}/</code>. */
    AbstractPathProvider.ChainLink CSS_DATADIR_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(CSS_SEPARATOR_LINK);

    /** Chain link: <code>${css.datadir}${css.cachemetadata}</code>. */
    AbstractPathProvider.ChainLink CSS_METADATA_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(
                        new AbstractPathProvider.PropertiesLink(
                                "css.cachemetadata"));

    /** Chain link: <code>${css.datadir}${css.cacheservice}</code>. */
    AbstractPathProvider.ChainLink CSS_SERVICE_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(
                        new AbstractPathProvider.PropertiesLink(
                                "css.cacheservice"));

    /** Chain link: <code>${css.datadir}${css.archive}</code>. */
    AbstractPathProvider.ChainLink CSS_ARCHIVE_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(
                        new AbstractPathProvider.PropertiesLink(
                                "css.archive"));

    /**
     * Property link: <code>${css.cacheparams}</code>.
     */
    AbstractPathProvider.PropertiesLink CSS_TMP_LINK =
        new AbstractPathProvider.PropertiesLink(
                "css.cacheparams");

    /**
     * Chain link:
     * <code>${css.datadir}${css.cacheparams}${File.separator}</code>.
     */
    AbstractPathProvider.ChainLink CSS_TEMPDIR_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(CSS_TMP_LINK).setNext(
                        CSS_SEPARATOR_LINK);

    /** Property link: <code>${global.parameterfile}</code>. */
    AbstractPathProvider.PropertiesLink CSS_GLOBALPARAMFILE_LINK =
        new AbstractPathProvider.PropertiesLink("global.parameterfile");

    /**
     * Chain link:
     * <code>${css.datadir}${css.cacheparams}${File.separator}
     * ${global.parameterfile}</code>.
     */
    AbstractPathProvider.ChainLink CSS_GLOBALPARAMFILE_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(CSS_TMP_LINK).setNext(
                        CSS_SEPARATOR_LINK).setNext(
                        CSS_GLOBALPARAMFILE_LINK);

    /** Property link: <code>${css.security.parameterfile}</code>. */
    AbstractPathProvider.PropertiesLink CSS_SECURITYPARAMFILE_LINK =
        new AbstractPathProvider.PropertiesLink(
                "css.security.parameterfile");

    /**
     * Chain link:
     * <code>${css.datadir}${css.cacheparams}${File.separator}
     * ${css.security.parameterfile}</code>.
     */
    AbstractPathProvider.ChainLink CSS_SECURITYPARAMFILE_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(CSS_TMP_LINK).setNext(
                        CSS_SEPARATOR_LINK).setNext(
                        CSS_SECURITYPARAMFILE_LINK);

    /**
     * Chain link:
     * <code>${css.datadir}${css.logs, default=.}</code>.
     */
    AbstractPathProvider.ChainLink CSS_LOGS_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(
                        new AbstractPathProvider.PropertiesLink(
                                "css.logs", "."));

    /**
     * Chain link:
     * <code>${css.datadir}${css.cacheSsh, default=/cache/ssh}
     * ${File.separator}${css.ssh.KnownHostsListFile, default=KnownHosts.txt}</code>.
     */
    AbstractPathProvider.ChainLink CSS_SSH_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(
                        new AbstractPathProvider.PropertiesLink(
                                "css.cacheSsh", "/cache/ssh")).setNext(
                                        CSS_SEPARATOR_LINK).setNext(
                                                new AbstractPathProvider.PropertiesLink(
                                                        "css.ssh.KnownHostsListFile",
                                                        "KnownHosts.txt"));

    /**
     * Chain link:
     * <code>${css.datadir}${css.cacheSsh, default=/cache/ssh}
     * ${File.separator}</code>.
     */
    AbstractPathProvider.ChainLink CSS_SSHDIR_CHAIN =
        new AbstractPathProvider.ChainLink().setNext(
                CSS_DATADIR_LINK).setNext(
                        new AbstractPathProvider.PropertiesLink(
                                "css.cacheSsh", "/cache/ssh")).setNext(
                                        CSS_SEPARATOR_LINK);
}
