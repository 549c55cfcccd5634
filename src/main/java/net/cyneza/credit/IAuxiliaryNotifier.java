package net.cyneza.credit;

/**
 * The host's auxiliary listener (CynezaCredit.setAuxiliaryListener).
 */
public interface IAuxiliaryNotifier
{
}
