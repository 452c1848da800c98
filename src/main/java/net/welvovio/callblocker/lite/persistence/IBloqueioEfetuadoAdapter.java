/*
 * Contract for storing, changing, deleting and looking up records of blocks carried out,
 * implemented over SQLite by BloqueioEfetuadoAdapter.
 */
package net.welvovio.callblocker.lite.persistence;

import java.util.List;

import net.welvovio.callblocker.lite.model.BloqueioEfetuado;

public interface IBloqueioEfetuadoAdapter {

	public long incluir(BloqueioEfetuado bloqueioEfetuado);
	
	public int alterar(BloqueioEfetuado bloqueioEfetuado);
	
	public int excluir(String id);
	
	public BloqueioEfetuado buscaoPorId(Integer id);
	
	public List<BloqueioEfetuado> buscaListaBloqueioEfetuado(String tipoFiltro);

	public int excluirTudo();
}
